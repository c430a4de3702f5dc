/*
 * Every 21 client ticks, takes each hand's Chaos blade, reads its model pool from
 * ChaosHandler.poolModelStrings and passes each parsed ResourceLocation to
 * BladeModelManager.getModel. The result is discarded; the call is made only for its effect.
 */
package net.dalmetro.prinegorerouse.client;

import java.util.List;

import mods.flammpfeil.slashblade.client.renderer.model.BladeModelManager;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.specialeffect.ChaosHandler;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

/**
 * 每 {@value #PERIOD} tick 预加载玩家手持 Chaos 刀模型池中的所有刀身模型。
 */
@Mod.EventBusSubscriber(modid = "prinegorerouse",
        bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class PhantomModelPrewarmer {

    private PhantomModelPrewarmer() {}

    private static final int PERIOD = 20;
    /**
     * Shared countdown between checks. It is reset to 0 whenever there is no player or level, so
     * the first tick in a world checks immediately.
     */
    private static int cooldown = 0;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            cooldown = 0;
            return;
        }
        // The post-decrement returns on values 20 down to 1 and passes at 0. After a reset to
        // PERIOD, that makes the check run once every 21 ticks.
        if (cooldown-- > 0) return;
        cooldown = PERIOD;

        prewarmHand(mc.f_91074_.m_21205_());
        prewarmHand(mc.f_91074_.m_21206_());
    }

    private static void prewarmHand(ItemStack stack) {
        if (stack.m_41619_() || !NRSpecialEffect.isChaosBlade(stack)) return;
        List<String> models = ChaosHandler.poolModelStrings(stack);
        // An empty pool returns before the manager is fetched.
        if (models.isEmpty()) return;
        BladeModelManager manager = BladeModelManager.getInstance();
        for (String s : models) {
            ResourceLocation rl = ResourceLocation.m_135820_(s);
            // Strings that m_135820_ turns into null are skipped, and the rest are still loaded.
            if (rl != null) manager.getModel(rl);
        }
    }
}
