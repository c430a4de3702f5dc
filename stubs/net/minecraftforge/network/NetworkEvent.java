// Stand-in for Forge's net.minecraftforge.network.NetworkEvent (plain, for the mod's build and runs).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    /** What a message handler is given: direction, sender (server side only) and the work queue. */
    public static class Context {
        private final ServerPlayer sender;

        public Context(NetworkDirection direction, @Nullable ServerPlayer sender) {
            this.sender = sender;
        }

        /** The player who sent a client-to-server message; null on the client. */
        @Nullable public ServerPlayer getSender() { return sender; }

        /** Runs the work at once (the stand-in delivers messages on the main thread). */
        public CompletableFuture<Void> enqueueWork(Runnable runnable) {
            runnable.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean packetHandled) {}
    }
}
