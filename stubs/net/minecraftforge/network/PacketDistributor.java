// Stand-in for Forge's net.minecraftforge.network.PacketDistributor (plain, for the mod's build and runs).
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Picks the players a server-to-client message goes to (or the server, for SERVER). */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, p -> List.of(p.get()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, v -> players());
    /** Players that see the entity (here: every player in its level), not the entity itself. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(NetworkDirection.PLAY_TO_CLIENT, e -> tracking(e.get(), false));

    private final NetworkDirection direction;
    private final Function<Supplier<T>, List<ServerPlayer>> targets;

    PacketDistributor(NetworkDirection direction, Function<Supplier<T>, List<ServerPlayer>> targets) {
        this.direction = direction;
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) { return new PacketTarget(direction, () -> targets.apply(input)); }

    public PacketTarget noArg() { return new PacketTarget(direction, () -> targets.apply(() -> null)); }

    private static List<ServerPlayer> players() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        return server == null ? List.of() : new ArrayList<>(server.m_6846_().m_11314_());
    }

    /**
     * A player counts as tracking whenever it is in the same level, while Forge uses chunk
     * tracking, so far-off players in that level still receive the message here.
     */
    private static List<ServerPlayer> tracking(Entity e, boolean self) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer p : players())
            if (p.m_9236_() == e.m_9236_() && (self || p != e)) out.add(p);
        if (self && e instanceof ServerPlayer sp && !out.contains(sp)) out.add(sp);
        return out;
    }

    public static class PacketTarget {
        private final NetworkDirection direction;
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(NetworkDirection direction, Supplier<List<ServerPlayer>> players) {
            this.direction = direction;
            this.players = players;
        }

        public NetworkDirection getDirection() { return direction; }
        /** stand-in only: the receiving players. */
        public List<ServerPlayer> players() { return players.get(); }
    }
}
