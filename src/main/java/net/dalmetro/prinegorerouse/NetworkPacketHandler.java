/*
 * Builds the mod's single SimpleChannel and gives each packet class a numeric id in the order
 * register() lists them. It also offers two helpers, one sending to a single player and one to
 * everyone tracking an entity. register() has to run before any send, because the channel only
 * knows the message types registered through it. The id counter is shared static state, and every
 * call to id() advances it.
 */
package net.dalmetro.prinegorerouse;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.dalmetro.prinegorerouse.aquatime.AquaAbsorbPacket;
import net.dalmetro.prinegorerouse.aquatime.AquaSyncPacket;
import net.dalmetro.prinegorerouse.data.BladeRecipeReloadPacket;
import net.dalmetro.prinegorerouse.specialeffect.ChaosDevourPacket;
import net.dalmetro.prinegorerouse.specialeffect.ChaosSAPacket;
import net.dalmetro.prinegorerouse.specialeffect.EmptyTrapPacket;
import net.dalmetro.prinegorerouse.specialeffect.PorgatoryRingPacket;
import net.dalmetro.prinegorerouse.specialeffect.SEAquaPacket;

/**
 * The mod's one network channel. Client and server must carry the same protocol version.
 */
public class NetworkPacketHandler {
    /**
     * This string is sent to the peer and compared with equals on both sides, so a client and a
     * server holding different strings will not connect on this channel.
     */
    private static final String PROTOCOL_VERSION = "1";

    /**
     * The two equals predicates accept the remote client's and the remote server's versions only
     * on an exact match.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            prinegorerouse.prefix("main"), () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    /**
     * Next free id, starting at 0, so PowerSwitchPacket gets 0 and BladeRecipeReloadPacket gets 8.
     */
    private static int packetId = 0;

    private static int id() {
        // Post-increment returns the current value and then advances it: the first call gives 0
        // and the second gives 1.
        return packetId++;
    }

    /**
     * Ids follow registration order, so both sides must register in this same order.
     */
    public static void register() {
        // Each entry binds an encoder, a buffer constructor used as the decoder, and a handler;
        // moving a line shifts the id of every line after it.
        INSTANCE.registerMessage(id(), PowerSwitchPacket.class, PowerSwitchPacket::toBytes, PowerSwitchPacket::new, PowerSwitchPacket::handle);
        INSTANCE.registerMessage(id(), AquaAbsorbPacket.class, AquaAbsorbPacket::toBytes, AquaAbsorbPacket::new, AquaAbsorbPacket::handle);
        INSTANCE.registerMessage(id(), AquaSyncPacket.class, AquaSyncPacket::toBytes, AquaSyncPacket::new, AquaSyncPacket::handle);
        INSTANCE.registerMessage(id(), ChaosDevourPacket.class, ChaosDevourPacket::toBytes, ChaosDevourPacket::new, ChaosDevourPacket::handle);
        INSTANCE.registerMessage(id(), ChaosSAPacket.class, ChaosSAPacket::toBytes, ChaosSAPacket::new, ChaosSAPacket::handle);
        INSTANCE.registerMessage(id(), SEAquaPacket.class, SEAquaPacket::toBytes, SEAquaPacket::new, SEAquaPacket::handle);
        INSTANCE.registerMessage(id(), PorgatoryRingPacket.class, PorgatoryRingPacket::toBytes, PorgatoryRingPacket::new, PorgatoryRingPacket::handle);
        INSTANCE.registerMessage(id(), EmptyTrapPacket.class, EmptyTrapPacket::toBytes, EmptyTrapPacket::new, EmptyTrapPacket::handle);
        INSTANCE.registerMessage(id(), BladeRecipeReloadPacket.class, BladeRecipeReloadPacket::toBytes, BladeRecipeReloadPacket::new, BladeRecipeReloadPacket::handle);
    }

    public static <MSG> void sendToClientPlayer(MSG message, ServerPlayer player) {
        // PLAYER sends clientbound to that one connection, so this helper is for server-side
        // callers.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    /**
     * Reaches every player tracking the entity, but not the entity itself.
     */
    public static <MSG> void sendToTrackingEntity(MSG message, Entity entity) {
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY.with(() -> entity), message);
    }
}
