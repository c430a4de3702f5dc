// Stand-in for Forge's net.minecraftforge.network.NetworkDirection (plain, for the mod's build and runs).
package net.minecraftforge.network;

import net.minecraftforge.fml.LogicalSide;

public enum NetworkDirection {
    PLAY_TO_SERVER(LogicalSide.SERVER), PLAY_TO_CLIENT(LogicalSide.CLIENT),
    LOGIN_TO_SERVER(LogicalSide.SERVER), LOGIN_TO_CLIENT(LogicalSide.CLIENT);

    private final LogicalSide receptionSide;
    NetworkDirection(LogicalSide side) { this.receptionSide = side; }

    public LogicalSide getReceptionSide() { return receptionSide; }
    public LogicalSide getOriginationSide() { return receptionSide == LogicalSide.SERVER ? LogicalSide.CLIENT : LogicalSide.SERVER; }
}
