// Stand-in for Forge's net.minecraftforge.event.OnDatapackSyncEvent (plain, for the mod's build and runs).
package net.minecraftforge.event;

import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.eventbus.api.Event;

/** Posted when data is sent to a joining player, or (player null) to all players after a reload. */
public class OnDatapackSyncEvent extends Event {
    private final ServerPlayer player;

    public OnDatapackSyncEvent(PlayerList playerList, @Nullable ServerPlayer player) {
        this.player = player;
    }

    @Nullable public ServerPlayer getPlayer() { return player; }
}
