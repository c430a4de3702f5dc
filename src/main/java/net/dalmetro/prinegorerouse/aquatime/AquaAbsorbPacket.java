/*
 * Empty client request that converts the whole stack carried on the player's open menu cursor into
 * aqua time. On the server thread it stops when there is no sender, the feature is disabled, there
 * is no menu, or the carried-stack check fails. Items not on the config whitelist get a red
 * message and are left in place. Otherwise the cursor is set to an empty stack and count times
 * valuePerItem is credited.
 */
package net.dalmetro.prinegorerouse.aquatime;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class AquaAbsorbPacket {

    /**
     * No payload: the decoding constructor and toBytes are both empty, so the two ends stay in
     * step.
     */
    public AquaAbsorbPacket(FriendlyByteBuf buffer) {
        // 无载荷
    }

    public AquaAbsorbPacket() {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null || !AquaTimeData.isEnabled()) return;

            AbstractContainerMenu menu = player.f_36096_;
            if (menu == null) return;

            ItemStack carried = menu.m_142621_();
            if (carried.m_41619_()) return;

            if (!AquaTimeData.isWhitelisted(carried)) {
                player.m_5661_(Component.m_237113_("§c该物品无法转化为时间素"), true);
                return;
            }

            int count = carried.m_41613_();
            // The long cast happens before multiplying, so a large per-item value cannot overflow
            // int. For example, 64 items at 50 each give 3200.
            long gain = (long) count * AquaTimeData.valuePerItem();

            // 清空鼠标持物
            menu.m_142503_(ItemStack.f_41583_);

            // Credited only after the cursor is cleared. add runs with default flags, so
            // ChaosHandler may consume a positive gain instead of it being stored.
            AquaTimeData.add(player, gain);
        });
        ctx.get().setPacketHandled(true);
    }
}
