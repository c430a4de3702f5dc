// Stand-in only (not part of the mod): a running integrated game made by Launcher.start().
package launcher;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class Game {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final Minecraft minecraft;
    private int ticks;

    Game(MinecraftServer server, ServerPlayer player, Minecraft minecraft) {
        this.server = server;
        this.player = player;
        this.minecraft = minecraft;
    }

    public MinecraftServer server() { return server; }
    public ServerPlayer player() { return player; }
    public Minecraft minecraft() { return minecraft; }
    public int ticks() { return ticks; }

    /** n game ticks: a server tick, then a client tick and a frame. */
    public Game tick(int n) {
        for (int i = 0; i < n; i++) {
            server.tickServer();
            minecraft.tickClient();
            minecraft.renderFrame(0.0F);
            ticks++;
        }
        return this;
    }

    /** The client leaves, then the server stops. */
    public void stop() {
        minecraft.disconnect();
        server.stop();
    }
}
