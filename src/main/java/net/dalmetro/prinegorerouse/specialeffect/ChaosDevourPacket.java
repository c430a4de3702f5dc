/*
 * Client-to-server request for the held chaos blade to devour the stack in one inventory slot. It
 * carries only the slot index and checks every condition again on the server before calling
 * ChaosHandler.devour. On success the slot is cleared, and the player gets a hint naming what was
 * eaten.
 */
package net.dalmetro.prinegorerouse.specialeffect;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class ChaosDevourPacket {

    private final int slot;

    public ChaosDevourPacket(int slot) {
        this.slot = slot;
    }

    public ChaosDevourPacket(FriendlyByteBuf buffer) {
        // Must read with the same encoding that toBytes writes, or the slot number is misread.
        this.slot = buffer.m_130242_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(slot);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // enqueueWork defers this body to the server thread, while setPacketHandled below runs
        // right away.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            ItemStack chaos = player.m_21205_();
            if (!NRSpecialEffect.isChaosBlade(chaos)) return;

            Inventory inv = player.m_150109_();
            // The index comes from the client, so it is bounds-checked before m_8020_ reads the
            // slot.
            if (slot < 0 || slot >= inv.m_6643_()) return;
            ItemStack target = inv.m_8020_(slot);
            // Rejects empty targets and chaos blades, so the blade can never devour itself or
            // another chaos blade.
            if (target.m_41619_() || NRSpecialEffect.isChaosBlade(target)) return;

            // The slot is cleared only when devour returns true. The local target is still read
            // afterwards for the name in the message.
            if (ChaosHandler.devour(player, chaos, target)) {
                inv.m_6836_(slot, ItemStack.f_41583_);
                player.m_5661_(
                        Component.m_237110_("se.prinegorerouse.hint.devoured", target.m_41786_()),
                        true);
            } else {
                player.m_5661_(
                        Component.m_237115_("se.prinegorerouse.hint.devour_fail"),
                        true);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
