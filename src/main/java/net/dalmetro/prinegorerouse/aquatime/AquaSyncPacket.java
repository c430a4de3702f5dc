/*
 * Carries an aqua amount (long) and an empty-banned flag to the client. The buffer constructor
 * reads the fields in the same order that toBytes writes them: the long, then the boolean. handle
 * queues the update as deferred work, which passes the values to
 * NRClientPacketHandler.handleAquaSync only on the client dist.
 */
package net.dalmetro.prinegorerouse.aquatime;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;
import net.dalmetro.prinegorerouse.client.NRClientPacketHandler;

public class AquaSyncPacket {

    private final long amount;
    private final boolean emptyBanned;

    /**
     * Shorthand that sends the empty-banned flag as false.
     */
    public AquaSyncPacket(long amount) {
        this(amount, false);
    }

    public AquaSyncPacket(long amount, boolean emptyBanned) {
        this.amount = amount;
        this.emptyBanned = emptyBanned;
    }

    /**
     * The read order must match toBytes, or the boolean would be read from the long's bytes.
     */
    public AquaSyncPacket(FriendlyByteBuf buffer) {
        this.amount = buffer.readLong();
        this.emptyBanned = buffer.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeLong(amount);
        buf.writeBoolean(emptyBanned);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() ->
                DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                        () -> NRClientPacketHandler.handleAquaSync(amount, emptyBanned))
        );
        ctx.get().setPacketHandled(true);
    }
}
