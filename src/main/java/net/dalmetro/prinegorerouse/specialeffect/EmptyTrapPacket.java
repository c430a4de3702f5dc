package net.dalmetro.prinegorerouse.specialeffect;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.dalmetro.prinegorerouse.specialeffect.NRSEs.Empty;

/**
 * Serverbound: the chaos devour screen asks the server to spring the Empty trap on a slot.
 */
public class EmptyTrapPacket {

    private final int slot;

    public EmptyTrapPacket(int slot) {
        this.slot = slot;
    }

    public EmptyTrapPacket(FriendlyByteBuf buffer) {
        this.slot = buffer.m_130242_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(slot);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Empty checks the chaos blade and the slot's effect itself.
            if (player != null) Empty.applyEmptyTrap(player, slot);
        });
        ctx.get().setPacketHandled(true);
    }
}
