/*
 * Once every 10 client ticks, spawns a FATE_EYE particle 0.6 above the local player's m_146892_
 * position. It does so only while a hand stack carries the Fate effect and no hand carrying it has
 * its aqua active.
 */
package net.dalmetro.prinegorerouse.client;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.registry.NrParticlesRegistry;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

/**
 * 妖精之眼客户端指示。
 *
 * <p>每 {@value #RESPAWN_INTERVAL} tick 在玩家眼睛位置上方 {@value #HEAD_LIFT} 格
 * 发一个 {@code FATE_EYE} 粒子。已展开妖精之眼（aqua 激活）时不显示。</p>
 */
@Mod.EventBusSubscriber(modid = "prinegorerouse",
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class FateEyeIndicator {

    private FateEyeIndicator() {}

    private static final int RESPAWN_INTERVAL = 10;
    /** 粒子相对眼睛位置的向上偏移（格）。 */
    private static final double HEAD_LIFT = 0.6;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase continues, so the check runs once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        if (mc.f_91073_ == null || player == null) return;
        if (player.m_5833_()) return;

        // The particle is spawned only on ticks where f_19797_ is a multiple of 10, such as 0, 10
        // and 20, which gives one particle per 10 ticks.
        if (player.f_19797_ % RESPAWN_INTERVAL != 0) return;
        if (!showClosedEye(player)) return;

        // The particle is offset straight up from m_146892_ and spawned with zero velocity, so it
        // stays wherever the player's head was on that tick.
        Vec3 pos = player.m_146892_().m_82520_(0, HEAD_LIFT, 0);
        mc.f_91073_.m_6493_(
                NrParticlesRegistry.FATE_EYE.get(),
                false,
                pos.f_82479_, pos.f_82480_, pos.f_82481_,
                0, 0, 0);
    }

    /** 妖精之眼已装备但 aqua 未激活 → 闭眼。 */
    private static boolean showClosedEye(Player player) {
        ResourceLocation fate = NrSpecialEffectsRegistry.Fate.getId();
        ItemStack main = player.m_21205_();
        ItemStack off = player.m_21206_();
        boolean carryMain = NRSpecialEffect.carriesSE(main, fate);
        boolean carryOff = NRSpecialEffect.carriesSE(off, fate);
        if (!carryMain && !carryOff) return false;
        // Either carrying hand being active suppresses the particle. For example, an inactive Fate
        // blade in one hand and an active one in the other hand give no particle.
        boolean active = (carryMain && NRSpecialEffect.isAquaActive(main, fate))
                || (carryOff && NRSpecialEffect.isAquaActive(off, fate));
        return !active;
    }

}
