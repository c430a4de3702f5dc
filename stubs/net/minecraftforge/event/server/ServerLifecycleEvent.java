// Stand-in for Forge's net.minecraftforge.event.server.ServerLifecycleEvent (plain, for the mod's build and runs).
package net.minecraftforge.event.server;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class ServerLifecycleEvent extends Event {
    public ServerLifecycleEvent(MinecraftServer server) {}
}
