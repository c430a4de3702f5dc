// Stand-in for Forge's net.minecraftforge.event.server.ServerStartedEvent (plain, for the mod's build and runs).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStartedEvent extends ServerLifecycleEvent {
    public ServerStartedEvent(MinecraftServer server) { super(server); }
}
