// Stand-in for Forge's net.minecraftforge.network.simple.SimpleChannel (plain, for the mod's build and runs).
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Each message is encoded, decoded and handled on the receiving side at once (sender: the client player's server twin). */
public class SimpleChannel {
    private record Entry<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final ResourceLocation name;
    private final String version;
    private final Map<Integer, Entry<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Entry<?>> byType = new HashMap<>();

    public SimpleChannel(ResourceLocation name, String version) {
        this.name = name;
        this.version = version;
    }

    public ResourceLocation getName() { return name; }
    public String getVersion() { return version; }
    /** stand-in only: number of message types. */
    public int messageCount() { return byIndex.size(); }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        registerMessage(index, messageType, encoder, decoder, messageConsumer, Optional.empty());
    }

    public synchronized <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer,
            Optional<NetworkDirection> networkDirection) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index out of range: " + index);
        if (byIndex.containsKey(index)) throw new IllegalArgumentException("Message index " + index + " already used on channel " + name);
        if (byType.containsKey(messageType)) throw new IllegalArgumentException("Message type " + messageType.getName() + " already registered on channel " + name);
        Entry<M> e = new Entry<>(index, messageType, Objects.requireNonNull(encoder), Objects.requireNonNull(decoder),
                Objects.requireNonNull(messageConsumer), networkDirection);
        byIndex.put(index, e);
        byType.put(messageType, e);
    }

    public <M> void sendToServer(M message) {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        // Without an in-process server or a local player the message is silently dropped, whereas
        // Forge sends it over the client's connection.
        if (server == null || local == null) return;
        for (ServerPlayer p : server.m_6846_().m_11314_())
            if (p.m_20148_().equals(local.m_20148_())) { receiveOnServer(message, p); return; }
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        if (target.getDirection() == NetworkDirection.PLAY_TO_SERVER) { sendToServer(message); return; }
        for (ServerPlayer p : target.players()) sendToPlayer(p, message);
    }

    /** stand-in only: deliver to the client if it is this player's. */
    public <M> void sendToPlayer(ServerPlayer player, M message) {
        LocalPlayer local = Minecraft.m_91087_().f_91074_;
        // Only the local client exists here, so messages for any other player are dropped rather
        // than sent over that player's connection as Forge does.
        if (player == null || local == null || !local.m_20148_().equals(player.m_20148_())) return;
        deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    /** stand-in only: handle a message on the server as sent by this player. */
    public <M> void receiveOnServer(M message, ServerPlayer sender) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, sender);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Entry<M> e = (Entry<M>) byType.get(message.getClass());
        if (e == null) throw new IllegalArgumentException("Unregistered message type " + message.getClass().getName() + " on channel " + name);
        // Messages still pass through a byte buffer, so codec mistakes show up here. Unlike Forge,
        // which receives on a network thread, the handler then runs at once on the sending thread.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(e.index());
        e.encoder().accept(message, buf);
        Entry<M> r = (Entry<M>) byIndex.get(buf.m_130242_());
        if (r.direction().isPresent() && r.direction().get() != direction) return; // wrong way: dropped
        M decoded = r.decoder().apply(buf);
        NetworkEvent.Context ctx = new NetworkEvent.Context(direction, sender);
        r.handler().accept(decoded, () -> ctx);
    }
}
