// Stand-in for Forge's net.minecraftforge.server.ServerLifecycleHooks (plain, for the mod's build and runs).
package net.minecraftforge.server;

import net.minecraft.server.MinecraftServer;

public class ServerLifecycleHooks {
    private static volatile MinecraftServer currentServer;

    /** The running server, or null. */
    public static MinecraftServer getCurrentServer() { return currentServer; }

    /** stand-in only: set by MinecraftServer when it starts (null when it stops). */
    public static void setServer(MinecraftServer server) { currentServer = server; }
}
