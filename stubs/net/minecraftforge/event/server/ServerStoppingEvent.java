// Stand-in for Forge's net.minecraftforge.event.server.ServerStoppingEvent (plain, for the mod's build and runs).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerStoppingEvent extends ServerLifecycleEvent {
    public ServerStoppingEvent(MinecraftServer server) { super(server); }
}
