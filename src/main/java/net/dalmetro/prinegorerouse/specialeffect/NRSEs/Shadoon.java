/*
 * Adds a flat bonus that depends on the moon cycle to direct hits by a server player whose main-
 * or off-hand blade carries this effect with its aqua active. Self-hits, targets owned by the
 * player through MaidCompat and hits of zero or less are left unchanged.
 */
package net.dalmetro.prinegorerouse.specialeffect.NRSEs;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.compat.MaidCompat;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

@Mod.EventBusSubscriber
public class Shadoon extends NRSpecialEffect {
    private static final int MIN_BONUS = 1;
    private static final int MAX_BONUS = 5;
    /**
     * Cycle length used by moonBonus, counted in 24000-tick units.
     */
    private static final int MOON_PHASES = 8;
    public Shadoon() {super(1, false, false);}

    @SubscribeEvent
    public static void onHurt(LivingHurtEvent event) {
        Level level = event.getEntity().m_9236_();
        if (level.m_5776_()) return;

        DamageSource src = event.getSource();
        if (!(src.m_7639_() instanceof ServerPlayer player) || player.m_5833_()) return;
        if (!(src.m_7640_() instanceof Player) || src.m_7640_() != player) return;
        if (event.getEntity() == player) return;
        if (MaidCompat.isOwnedBy(event.getEntity(), player)) return;

        float amount = event.getAmount();
        if (amount <= 0) return;

        ResourceLocation id = NrSpecialEffectsRegistry.SHADOON.getId();
        ItemStack blade = player.m_21205_();
        if (!NRSpecialEffect.carriesSE(blade, id) || !NRSpecialEffect.isAquaActive(blade, id)) {
            ItemStack off = player.m_21206_();
            if (NRSpecialEffect.carriesSE(off, id) && NRSpecialEffect.isAquaActive(off, id)) blade = off;
            else return;
        }

        // The bonus is added, not multiplied, so a 2-damage hit and a 20-damage hit gain the same
        // amount.
        event.setAmount(amount + moonBonus(level));
    }

    // Bonus rises linearly from MIN_BONUS at the start of the moon cycle to MAX_BONUS halfway through
    private static float moonBonus(Level level) {
        // Time from m_46468_ becomes fractional 24000-tick units; 36000 gives 1.5.
        double cycles = level.m_46468_() / 24000.0D;
        // A floored modulo keeps age in [0, 8), even for negative times where Java's % would go
        // negative.
        double age = cycles - Math.floor(cycles / MOON_PHASES) * MOON_PHASES;
        // Distance to the nearer end of the cycle, 0 to 4, so the bonus falls again after halfway:
        // age 7.5 gives 0.5.
        double distanceFromFull = Math.min(age, MOON_PHASES - age);
        // The bonus is 1 plus that distance: age 1.5 gives 2.5, age 4 gives 5 and age 7.5 gives
        // 1.5.
        return (float) (MIN_BONUS + distanceFromFull * (MAX_BONUS - MIN_BONUS) / (MOON_PHASES / 2.0D));
    }
}
