// Stand-in for Forge's net.minecraftforge.event.server.ServerAboutToStartEvent (plain, for the mod's build and runs).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;

public class ServerAboutToStartEvent extends ServerLifecycleEvent {
    public ServerAboutToStartEvent(MinecraftServer server) { super(server); }
}
