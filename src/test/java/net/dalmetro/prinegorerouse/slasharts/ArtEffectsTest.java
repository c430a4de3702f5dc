/*
 * Tests four blade effects through SlashBlade's own entry points, doSlashArts, doSlash and
 * doMeleeAttack, on the arena set up by the base class. Each test first checks what the effect
 * does while only carried, then activates it with Aqua-Time and checks the active behaviour over
 * counted ticks. Mob placement matters: a mob behind the player stays out of the art's own
 * projectiles, and a distant mob is reached only by a shiny drive. The ReversePower test changes a
 * shared config list and restores it in finally, so later tests see the original.
 */
package net.dalmetro.prinegorerouse.slasharts;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.entity.Projectile;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.AttackManager;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.entity.EntityFateEye;
import net.dalmetro.prinegorerouse.entity.EntityNRJudgementCut;
import net.dalmetro.prinegorerouse.entity.EntityReverseSword;
import net.dalmetro.prinegorerouse.entity.EntityShinyDrive;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.utils.BlackHoleUtil;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** Eternity, Fate, Oracle and ReversePower: a held blade's effect through SlashBlade's slash-art, slash and hit paths. */
class ArtEffectsTest extends Arena {

    @Test
    void eternityLayersOnASlashArtThenAHitHalvesAndCuts() {
        ISlashBladeState state = hold("over_the_horizon", NrSpecialEffectsRegistry.Eternity);
        ItemStack blade = player.m_21205_();
        Monster m = mob(0, -3, 1000); // behind the player: the art's own swords and drives go elsewhere
        ItemSlashBlade.doSlashArts(player);
        // Two layers on the mob behind the player, laid by the art itself, not by hits.
        assertEquals(2, BlackHoleUtil.getBlackHoleCount(m)); // over the horizon lays two
        game.tick(2);
        // The art's projectiles are discarded so they cannot hurt the mob and skew the damage
        // checks below.
        all(Projectile.class).forEach(Entity::m_146870_);

        AttackManager.doMeleeAttack(player, m, 1); // not yet active: only wears the blade one more
        // The health check is exact: inactive Eternity adds nothing to plain blade damage.
        assertEquals(1000 - AttackManager.bladeDamage(player, 1), m.m_21223_(), 1e-3);
        assertEquals(2, blade.m_41773_());
        assertTrue(all(EntityNRJudgementCut.class).isEmpty());

        activate(NrSpecialEffectsRegistry.Eternity);
        game.tick(20);
        float hp = m.m_21223_();
        AttackManager.doMeleeAttack(player, m, 1);
        // Damage is applied first, then the rest is halved: 1000 health and 10 damage leave (1000
        // - 10) / 2 = 495.
        assertEquals((hp - AttackManager.bladeDamage(player, 1)) / 2, m.m_21223_(), 1e-3);
        EntityNRJudgementCut cut = all(EntityNRJudgementCut.class).get(0);
        assertEquals(40, cut.getLifetime());
        // The cut's damage equals the blade's base attack of 10 set by hold(), and the hit uses up
        // both layers.
        assertEquals(10, cut.getDamage(), 1e-9);
        assertEquals(0, BlackHoleUtil.getBlackHoleCount(m));
        hp = m.m_21223_();
        game.tick(30);
        // Thirty ticks later the cut must have hurt the mob again.
        assertTrue(m.m_21223_() < hp);

        ItemSlashBlade.damageBlade(blade, 10_000); // breaks: souls are granted
        // 10,000 durability damage breaks the blade, and the grant is read from the state kept
        // earlier.
        assertEquals(1000, state.getProudSoulCount());
    }

    @Test
    void fateBuffsAndSwordsOnHitWhileIdleAndItsEyeEvery100TicksWhenActive() {
        ISlashBladeState state = hold(null, NrSpecialEffectsRegistry.Fate);
        Monster hit = mob(0, 2, 1000), locked = mob(3, 4, 1000);
        state.setTargetEntity(locked); // the swords fly at the blade's lock-on target
        // Stops as soon as the locked mob loses health, or after 20 hits. The 11-tick gaps let a
        // launched sword reach it before the next hit.
        for (int i = 0; i < 20 && locked.m_21223_() == 1000; i++) {
            AttackManager.doMeleeAttack(player, hit, 1);
            // Every idle hit must give the player this effect at amplifier 10 and put an effect on
            // the mob that was hit.
            assertEquals(10, player.m_21124_(MobEffects.f_19621_).m_19564_());
            assertTrue(hit.m_21023_(MobEffects.f_19619_));
            game.tick(11);
        }
        assertEquals(1000 - 2, locked.m_21223_(), 1e-3); // a fifth of the base attack
        assertTrue(all(EntityFateEye.class).isEmpty());

        activate(NrSpecialEffectsRegistry.Fate);
        List<EntityFateEye> eyes = new ArrayList<>();
        List<Integer> at = new ArrayList<>();
        // 110 ticks are enough to see an eye at tick 1 and the next at tick 101, but not a third
        // at 201. The list tracks eyes by identity so each eye counts once.
        for (int t = 1; t <= 110; t++) {
            game.tick(1);
            for (EntityFateEye e : all(EntityFateEye.class)) if (!eyes.contains(e)) { eyes.add(e); at.add(t); }
        }
        assertEquals(2, eyes.size());
        assertEquals(1, at.get(0));
        assertEquals(100, at.get(1) - at.get(0));
    }

    @Test
    void oracleShinyDrivesOnSlashesOnlyWhenActiveAndAquaOnKills() {
        hold(null, NrSpecialEffectsRegistry.Oracle);
        Monster m = mob(0, 8, 1000);
        for (int i = 0; i < 10; i++) ItemSlashBlade.doSlash(player, 0);
        // Ten slashes while only carried must make no drive.
        assertTrue(all(EntityShinyDrive.class).isEmpty());

        activate(NrSpecialEffectsRegistry.Oracle);
        // Up to 20 slashes until the first drive appears; exactly one must exist at that point.
        for (int i = 0; i < 20 && all(EntityShinyDrive.class).isEmpty(); i++) ItemSlashBlade.doSlash(player, 0);
        assertEquals(1, all(EntityShinyDrive.class).size());
        EntityShinyDrive drive = all(EntityShinyDrive.class).get(0);
        Vec3 at = drive.m_20182_();
        game.tick(9);
        assertEquals(0, drive.m_20182_().m_82554_(at), 1e-9); // waits its 10-tick delay in place
        // 15 ticks in all: the drive leaves after its delay and reaches the mob 8 blocks ahead,
        // hurting it and putting the effect on it.
        game.tick(6);
        assertTrue(m.m_21223_() < 1000 && m.m_21023_(MobEffects.f_19619_));

        player.stubSetUsingItem(true); // while the blade is used: luck and regeneration
        game.tick(1);
        // After one tick of use the player has this effect at amplifier 4.
        assertEquals(4, player.m_21124_(MobEffects.f_19605_).m_19564_());

        long aqua = AquaTimeData.get(player);
        // A 1-health mob dies from the single hit, so the balance is checked for the kill reward
        // only.
        AttackManager.doMeleeAttack(player, mob(0, 2, 1), 1);
        assertEquals(aqua + 50, AquaTimeData.get(player)); // ten times the mob's 5 experience
    }

    @Test
    void reversePowerDebuffsTheUserThenASwordCarriesTheDebuffToTheTarget() {
        hold(null, NrSpecialEffectsRegistry.ReversePower);
        activate(NrSpecialEffectsRegistry.ReversePower);
        List<? extends String> was = NRConfig.REVERSE_DEBUFF_BLACKLIST.get();
        List<String> blacklist = new ArrayList<>(); // leaves weakness the only debuff drawn or sent
        // Every registered harmful effect except f_19613_ goes on the blacklist.
        for (MobEffect e : ForgeRegistries.MOB_EFFECTS)
            if (e.m_19483_() == MobEffectCategory.HARMFUL && e != MobEffects.f_19613_) blacklist.add(ForgeRegistries.MOB_EFFECTS.getKey(e).toString());
        NRConfig.REVERSE_DEBUFF_BLACKLIST.set(blacklist);
        try {
            // Blacklisted effects are neither taken from the user nor sent, so this one must still
            // be on the player after the hit.
            player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 600, 1)); // blacklisted: stays
            Monster m = mob(0, 3, 1000);
            AttackManager.doMeleeAttack(player, m, 1);
            // One hit makes exactly one sword. The user's f_19613_ must be gone and the
            // blacklisted effect still there.
            assertEquals(1, all(EntityReverseSword.class).size());
            assertFalse(player.m_21023_(MobEffects.f_19613_));
            assertTrue(player.m_21023_(MobEffects.f_19610_));
            game.tick(10);
            // Ten ticks later the mob has f_19613_ at the configured amplifier, and the
            // blacklisted effect was not sent.
            assertEquals(NRConfig.REVERSE_DEBUFF_AMPLIFIER.get(), m.m_21124_(MobEffects.f_19613_).m_19564_());
            assertFalse(m.m_21023_(MobEffects.f_19610_));
        } finally {
            // Restored even when an assertion fails, because the config value is shared with every
            // later test in the run.
            NRConfig.REVERSE_DEBUFF_BLACKLIST.set(was);
        }
    }
}
