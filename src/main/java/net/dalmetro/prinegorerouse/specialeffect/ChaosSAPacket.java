/*
 * Carries a client request to change the chaos blade's SA choice as two strings, action and saId,
 * and applies it on the server thread. The buffer constructor and toBytes must keep the same field
 * order, action first, so a decoded packet matches the one sent. handle checks the sender and the
 * held item before dispatching to ChaosHandler.
 */
package net.dalmetro.prinegorerouse.specialeffect;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * 不灭混元：客户端发往服务端的 SA 选择/启用/禁用/随机切换包。
 *
 * <p>服务端仅在主手持混元刀时处理：toggle 交给 {@link ChaosHandler#toggleRandom(ServerPlayer, ItemStack)}，
 * 其余 action 解析 saId 后分派给 ChaosHandler 的 select/disable/enable。
 *
 * <p>负载：action + saId（saId 为 null 时记为空串）。
 */
public class ChaosSAPacket {

    private final String action;  // select / disable / enable / toggle
    private final String saId;    // ResourceLocation 全名

    public ChaosSAPacket(String action, String saId) {
        this.action = action;
        // A null saId becomes an empty string, so toBytes always has a value to write.
        this.saId = saId == null ? "" : saId;
    }

    public ChaosSAPacket(FriendlyByteBuf buffer) {
        this.action = buffer.m_130277_();
        this.saId = buffer.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(this.action);
        buf.m_130070_(this.saId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ItemStack chaos = player.m_21205_();
            if (!NRSpecialEffect.isChaosBlade(chaos)) return;

            // Toggle is handled before saId is parsed, so it does not depend on saId at all.
            if ("toggle".equals(action)) {
                ChaosHandler.toggleRandom(player, chaos);
                return;
            }

            ResourceLocation rl = ResourceLocation.m_135820_(saId);
            // If saId does not parse, handling ends silently and nothing is sent back to the
            // client.
            if (rl == null) return;
            switch (action) {
                case "select" -> ChaosHandler.selectSA(player, chaos, rl);
                case "disable" -> ChaosHandler.disableSA(player, chaos, rl);
                case "enable" -> ChaosHandler.enableSA(player, chaos, rl);
                default -> { /* 未知 action 丢弃 */ }
            }
        });
        // The packet is marked handled at once, outside the queued work, so it counts as handled
        // even when that work later returns early.
        ctx.get().setPacketHandled(true);
    }
}
