/*
 * Charges a time resource while this mod's special effects stay active on a selected SlashBlade,
 * through three Forge event hooks that each serve one configured drain mode. Each hook walks the
 * blade's effects, and isDrainActive passes only this mod's effects whose configured mode matches
 * that hook and which are currently active. drain then subtracts the configured cost from
 * AquaTimeData or, when the stored time is too low, clears the effect's active state. Per-hits
 * counters live in the player's persistent data, one per effect id under a single nested tag.
 */
package net.dalmetro.prinegorerouse.specialeffect;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.config.AquaSEMode;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;

/**
 * 水之凝影 Mode1（而且也是其他SE和绯夜之刃SE） 的 SE Active 时间扣除策略实现：
 * - PER_SECOND：每秒扣除（按玩家 20t 计时）
 * - PER_HITS：命中 N 次扣除一次（N 来自 NRConfig）
 * - PER_SA：每次 DoSlash 事件扣除一次
 * <p>
 * 时间不足时解除该 SE 的 Active 状态。
 */

@Mod.EventBusSubscriber(modid = "prinegorerouse", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AquaSEHandler {
    /**
     * Persistent-data key of the nested tag holding one hit counter per effect id.
     */
    private static final String HITS_KEY = "prinegorerouse_se_hits";

    private AquaSEHandler() {
    }

    @SubscribeEvent
    public static void onUpdate(SlashBladeEvent.UpdateEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!event.isSelected()) return;
        // Continues only when player.f_19797_ is a multiple of 20, so per-second costs are charged
        // once per 20 steps of that counter rather than on every update.
        if ((player.f_19797_ % 20) != 0) return;

        ISlashBladeState state = event.getSlashBladeState();
        ItemStack blade = event.getBlade();

        for (ResourceLocation se : state.getSpecialEffects()) {
            if (isDrainActive(player, blade, se, AquaSEMode.PER_SECOND)) {
                drain(player, blade, se);
            }
        }

    }

    @SubscribeEvent
    public static void onHit(SlashBladeEvent.HitEvent event) {
        LivingEntity user = event.getUser();
        if (!(user instanceof ServerPlayer player)) return;

        ISlashBladeState state = event.getSlashBladeState();
        ItemStack blade = event.getBlade();

        for (ResourceLocation se : state.getSpecialEffects()) {
            if (!isDrainActive(player, blade, se, AquaSEMode.PER_HITS)) continue;

            // Clamped to at least 1, so a zero or negative setting still drains on every hit. With
            // need = 3, hits 1 and 2 only count, and hit 3 resets the counter and drains.
            int need = Math.max(1, NRConfig.seHits(se.toString()));
            int hits = incrementCounter(player.getPersistentData(), HITS_KEY, se);
            if (hits >= need) {
                resetCounter(player.getPersistentData(), HITS_KEY, se);
                drain(player, blade, se);
            }
        }
    }

    @SubscribeEvent
    public static void onDoSlash(SlashBladeEvent.DoSlashEvent event) {
        LivingEntity user = event.getUser();
        if (!(user instanceof ServerPlayer player)) return;

        ISlashBladeState state = event.getSlashBladeState();
        ItemStack blade = event.getBlade();

        for (ResourceLocation se : state.getSpecialEffects()) {
            if (isDrainActive(player, blade, se, AquaSEMode.PER_SA)) {
                drain(player, blade, se);
            }
        }
    }

    private static boolean isDrainActive(ServerPlayer player, ItemStack blade, ResourceLocation se, AquaSEMode expected) {
        // Effects whose m_135827_ is not this mod's id are skipped, even when they sit on the same
        // blade.
        if (!"prinegorerouse".equals(se.m_135827_())) return false;

        if (NRConfig.seMode(se.toString()) != expected) return false;

        return NRSpecialEffect.isAquaActive(blade, se);
    }

    private static void drain(ServerPlayer player, ItemStack blade, ResourceLocation se) {
        // 免耗：不扣除时间，也不因为时间不足而解除 SE Active
        if (NRSpecialEffect.isFreeActivate(player)) return;
        // A cost of zero or less means the effect is neither charged nor cleared by this path.
        long cost = NRConfig.seCost(se.toString());
        if (cost <= 0L) return;

        if (AquaTimeData.get(player) >= cost) {
            // The flag is false only for the registry's Back effect.
            boolean backAware = !se.equals(NrSpecialEffectsRegistry.Back.getId());
            AquaTimeData.add(player, -cost, true, backAware);
        } else {
            // There is no partial deduction: the effect is cleared and the remaining time is left
            // untouched.
            NRSpecialEffect.clearActive(blade, se);
        }
    }

    private static int incrementCounter(CompoundTag data, String rootKey, ResourceLocation se) {
        CompoundTag root = data.m_128469_(rootKey);
        int value = root.m_128451_(se.toString()) + 1;
        root.m_128405_(se.toString(), value);
        // The nested tag is written back into data after the update, so the counter persists under
        // rootKey.
        data.m_128365_(rootKey, root);
        return value;
    }

    private static void resetCounter(CompoundTag data, String rootKey, ResourceLocation se) {
        CompoundTag root = data.m_128469_(rootKey);
        // Called right after a drain, so counting for this effect restarts from the next hit.
        root.m_128473_(se.toString());
        data.m_128365_(rootKey, root);
    }
}
