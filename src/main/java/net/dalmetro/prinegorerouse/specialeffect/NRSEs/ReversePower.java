/*
 * Moves harmful effects from a player onto projectile swords. While the blade is selected, has
 * this effect and its aqua is active, onSlashBladeUpdate grants three timed effects to a player
 * for whom m_6117_ is true. On each qualifying direct hit, onHurt first gives the attacker one
 * random harmful effect. It then strips harmful effects the attacker carries, up to a limit,
 * launching each as an EntityReverseSword that holds its duration and amplifier. The config
 * blacklist excludes effects from both the random pick and launching, while the whitelist only
 * keeps effects on the player.
 */
package net.dalmetro.prinegorerouse.specialeffect.NRSEs;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalmetro.prinegorerouse.compat.MaidCompat;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.entity.EntityReverseSword;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

@Mod.EventBusSubscriber()
public class ReversePower extends NRSpecialEffect {
    public ReversePower() {
        super(35, false, false);
    }

    private static final Random random = new Random();
    private static final int MAX_SWORDS = 6;

    /**
     * Filled on first use by harmfulPool and reused afterwards.
     */
    private static List<MobEffect> harmfulPool;

    @SubscribeEvent
    public static void onSlashBladeUpdate(SlashBladeEvent.UpdateEvent event) {
        ISlashBladeState state = event.getSlashBladeState();
        if (!state.hasSpecialEffect(NrSpecialEffectsRegistry.ReversePower.getId())) return;
        if (!(event.getEntity() instanceof Player player)) return;
        if (!event.isSelected()) return;

        if (isAquaActive(event.getBlade(), NrSpecialEffectsRegistry.ReversePower.getId())) {
            // Applies only when the main-hand item's m_41786_ value equals the updating blade's.
            if (player.m_6117_() && player.m_21205_().m_41786_().equals(event.getBlade().m_41786_())) {
                // Reapplied on every update while the conditions hold, so each 200-tick effect
                // stays topped up.
                player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 3));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 200, 1));
                player.m_7292_(new MobEffectInstance(MobEffects.f_19607_, 200, 1));
            }
        }
    }

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        Level level = event.getEntity().m_9236_();
        if (level.m_5776_()) return;

        DamageSource src = event.getSource();
        if (!(src.m_7639_() instanceof ServerPlayer player) || player.m_5833_()) return;
        if (!(src.m_7640_() instanceof Player) || src.m_7640_() != player) return;
        if (event.getEntity() == player || event.getAmount() <= 0) return;
        if (MaidCompat.isOwnedBy(event.getEntity(), player)) return;

        ResourceLocation id = NrSpecialEffectsRegistry.ReversePower.getId();
        ItemStack blade = player.m_21205_();
        if (!carriesSE(blade, id) || !isAquaActive(blade, id)) {
            ItemStack off = player.m_21206_();
            if (carriesSE(off, id) && isAquaActive(off, id)) blade = off;
            else return;
        }

        // The random debuff goes to the attacker, with duration and amplifier from config; if no
        // harmful effect is allowed, none is added.
        final int duration = NRConfig.REVERSE_DEBUFF_DURATION.get();
        final int amplifier = NRConfig.REVERSE_DEBUFF_AMPLIFIER.get();
        MobEffect pick = pickRandomDebuff();
        if (pick != null) player.m_7292_(new MobEffectInstance(pick, duration, amplifier));


        // Launch cap is the blade's f_44988_ level plus one, capped at MAX_SWORDS: level 0 gives 1
        // sword, level 2 gives 3 and level 7 gives 6.
        final int limit = Math.min(MAX_SWORDS, blade.getEnchantmentLevel(Enchantments.f_44988_) + 1);
        // Each sword carries the player's f_22281_ attribute value, read once before the loop.
        final double dmg = player.m_21133_(Attributes.f_22281_);
        final Vec3 spawn = player.m_146892_().m_82520_(0.0D, -0.3D, 0.0D);


        // Copy first: effects are removed from the player while iterating
        List<MobEffectInstance> snapshot = new java.util.ArrayList<>();
        // The snapshot is taken after the random debuff is applied, so that debuff can be launched
        // back out on the same hit.
        for (MobEffectInstance inst : player.m_21220_()) snapshot.add(inst);

        int launched = 0;
        for (MobEffectInstance inst : snapshot) {
            if (launched >= limit) break;
            MobEffect effect = inst.m_19544_();
            // Skipped effects stay on the player and do not count toward the limit.
            if (!isTransferrable(effect) || whitelisted(effect)) continue;

            int remaining = inst.m_19557_();
            // Instances with no time left are skipped unless m_267577_ is true, in which case the
            // raw remaining value is passed on.
            if (remaining <= 0 && !inst.m_267577_()) continue;
            player.m_21195_(effect);
            // The effect is removed from the player before its sword is spawned, so every launched
            // effect leaves the player.
            EntityReverseSword.spawn(player, level, spawn, effect, remaining, inst.m_19564_(), dmg);
            launched++;
        }
    }

    private static boolean isTransferrable(MobEffect effect) {
        // Qualifies only if non-null, HARMFUL, with m_8093_ false, registered, and with a key
        // string that is not blacklisted.
        if (effect == null || effect.m_19483_() != MobEffectCategory.HARMFUL || effect.m_8093_()) return false;
        ResourceLocation key = ForgeRegistries.MOB_EFFECTS.getKey(effect);
        return key != null && !blacklisted().contains(key.toString());
    }

    private static boolean whitelisted(MobEffect effect) {
        if (effect == null) return false;
        ResourceLocation key = ForgeRegistries.MOB_EFFECTS.getKey(effect);
        return key != null && whitelist().contains(key.toString());
    }

    /**
     * The cached pool is refiltered on every call, so blacklist changes take effect at once;
     * returns null when nothing qualifies.
     */
    private static MobEffect pickRandomDebuff() {
        List<MobEffect> allowed = new java.util.ArrayList<>();
        for (MobEffect e : harmfulPool()) if (isTransferrable(e)) allowed.add(e);
        if (allowed.isEmpty()) return null;
        return allowed.get(random.nextInt(allowed.size()));
    }

    private static List<MobEffect> harmfulPool() {
        if (harmfulPool == null) {
            List<MobEffect> pool = new java.util.ArrayList<>();
            for (MobEffect e : ForgeRegistries.MOB_EFFECTS)
                if (e.m_19483_() == MobEffectCategory.HARMFUL && !e.m_8093_()) pool.add(e);
            harmfulPool = pool;
        }
        return harmfulPool;
    }

    /**
     * A null config value becomes an empty list, so callers can use contains without a check.
     */
    private static List<? extends String> blacklisted() {
        List<? extends String> bl = NRConfig.REVERSE_DEBUFF_BLACKLIST.get();
        return bl == null ? List.of() : bl;
    }

    private static List<? extends String> whitelist() {
        List<? extends String> wl = NRConfig.REVERSE_DEBUFF_WHITELIST.get();
        return wl == null ? List.of() : wl;
    }
}
