/*
 * Turns a client's request to activate or deactivate one SE on the held blade into calls on
 * NRSpecialEffect or ChaosHandler, then reports the outcome to the player as a translated hint.
 * The payload is the SE id string followed by the boolean flag, encoded and decoded in that order.
 * The generic activation path spends the configured Aqua-Time cost, while deactivation refunds
 * whatever was recorded as paid.
 */
package net.dalmetro.prinegorerouse.specialeffect;

import java.util.function.Supplier;

import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * SE Aqua 激活/失激活包（客户端 → 服务端）。
 *
 * <p>服务端只处理 prinegorerouse 命名空间的 SE，且主手刀须挂着该 SE：
 * 激活走 tryActivate（或混元获得的 SE 专用激活），失激活走 deactivate（归还预扣量）。
 * 混元 SE 与空 SE 不可失激活。
 */
public class SEAquaPacket {

    private final String seId;
    private final boolean activate;  // true=激, false=失

    public SEAquaPacket(String seId, boolean activate) {
        this.seId = seId;
        this.activate = activate;
    }

    public SEAquaPacket(FriendlyByteBuf buffer) {
        this.seId = buffer.m_130277_();
        this.activate = buffer.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(this.seId);
        buf.writeBoolean(this.activate);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;
            ResourceLocation id = ResourceLocation.m_135820_(seId);
            // Ids from other namespaces are dropped with no hint, unlike a blade that lacks the
            // SE, which gets the no_blade hint.
            if (id == null || !"prinegorerouse".equals(id.m_135827_())) return;
            ItemStack blade = player.m_21205_();
            if (!NRSpecialEffect.carriesSE(blade, id)) {
                player.m_5661_(Component.m_237115_("se.prinegorerouse.hint.no_blade"), true);
                return;
            }
            if (activate) {
                // 混元获得的 SE 走 ChaosHandler 的专用激活，其余走通用激活
                boolean ok = ChaosHandler.isGainedSE(blade, id)
                        ? ChaosHandler.tryActivateGainedSE(player, blade, id)
                        : NRSpecialEffect.tryActivate(player, blade, id);
                // On the generic path, false after the carriesSE check can only mean Aqua-Time is
                // below the configured cost. An SE that is already active returns true, so the
                // activated hint is shown again.
                if (!ok) {
                    player.m_5661_(Component.m_237115_("se.prinegorerouse.hint.insufficient"), true);
                    return;
                }
                player.m_5661_(Component.m_237110_("se.prinegorerouse.hint.activated", SpecialEffect.getDescription(id)), true);
            } else {
                // 混元 SE 与空 SE 不可失激活，也不提示
                if (NRSpecialEffect.isChaosSE(id) || NRSpecialEffect.isEmptySE(id)) {
                    return;
                }
                // deactivate refunds the recorded paid amount, which is zero for creative
                // activations, and clears both NBT records. The deactivated hint is sent even if
                // the SE was not active.
                NRSpecialEffect.deactivate(player, blade, id);
                player.m_5661_(Component.m_237110_("se.prinegorerouse.hint.deactivated", SpecialEffect.getDescription(id)), true);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
