// Stand-in for Forge's net.minecraftforge.event.server.ServerStartingEvent (plain, for the mod's build and runs).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartingEvent extends ServerLifecycleEvent {
    public ServerStartingEvent(MinecraftServer server) { super(server); }
}
