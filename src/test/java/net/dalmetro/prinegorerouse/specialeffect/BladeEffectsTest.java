/*
 * Starts a fresh Game before each test and stops it afterwards. Each test puts an NR_BLADE
 * carrying one special effect in a hand, may activate it with the packet SEActiveScreen sends,
 * spawns a bare mob two blocks away and hits it through AttackManager.doMeleeAttack. Checks read
 * the health lost, the Aqua balance held by AquaTimeData, the effects on player and mob, or client
 * state. Porgatory's ring is read from PorgatoryRingState's private map by reflection and from
 * BufferUploader's draw count. Any Forge bus listener a test adds is removed in finally.
 */
package net.dalmetro.prinegorerouse.specialeffect;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.mojang.blaze3d.vertex.BufferUploader;
import launcher.Game;
import launcher.Launcher;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;
import mods.flammpfeil.slashblade.util.AttackManager;
import net.dalmetro.prinegorerouse.NetworkPacketHandler;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.client.PorgatoryRingState;
import net.dalmetro.prinegorerouse.entity.EntityAbsolutePhantom;
import net.dalmetro.prinegorerouse.item.ModItems;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** AbsolutePower, Empty, Porgatory and Shadoon: a held blade's effect, hits through SlashBlade's melee path. */
class BladeEffectsTest {
    private Game game;
    private ServerPlayer player;

    @BeforeEach
    void start() {
        game = Launcher.start();
        player = game.player();
        player.getPersistentData().m_128379_("prinegorerouse_chaos_converted", true); // no chaos-conversion roll on our blades
    }

    @AfterEach
    void stop() {
        game.stop();
    }

    private ItemStack blade(RegistryObject<SpecialEffect> se) {
        ItemStack b = new ItemStack(ModItems.NR_BLADE.get());
        // If the stack lacks the blade-state capability, ifPresent skips the call and the blade
        // carries no effect; the tests would then fail later, not here.
        b.getCapability(ItemSlashBlade.BLADESTATE).ifPresent(s -> s.addSpecialEffect(se.getId()));
        return b;
    }

    private void hold(RegistryObject<SpecialEffect> se, boolean activate) {
        player.m_8061_(EquipmentSlot.MAINHAND, blade(se));
        // Tests that check whether an effect needs activation pass false here and call activate
        // later.
        if (activate) activate(se);
    }

    private void activate(RegistryObject<SpecialEffect> se) { // as SEActiveScreen does
        NetworkPacketHandler.INSTANCE.sendToServer(new SEAquaPacket(se.getId().toString(), true));
    }

    private <T extends Mob> T mob(EntityType.EntityFactory<T> f, double hp) {
        // Builds a throwaway type from the factory, so Monster::new and WitherBoss::new share one
        // recipe, sized 0.6 by 1.95, in the player's level.
        T m = EntityType.Builder.m_20704_(f, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20712_("zombie").m_20615_(player.m_9236_());
        // The attribute is raised before the value is set, so an hp above the default, such as
        // 10000, is kept.
        m.m_21051_(Attributes.f_22276_).m_22100_(hp);
        m.m_21153_((float) hp);
        m.m_6034_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
        player.m_9236_().m_7967_(m);
        return m;
    }

    private float hit(LivingEntity target) {
        float before = target.m_21223_();
        // Clearing f_19802_ lets repeated hits in the same tick each land, which the hit(m) loops
        // depend on.
        target.f_19802_ = 0;
        AttackManager.doMeleeAttack(player, target, 1F);
        // Gives the health lost, so a hit that does nothing reads 0.
        return before - target.m_21223_();
    }

    private List<EntityAbsolutePhantom> phantoms() {
        // Counts only phantoms within 48 of the player's box whose m_19749_ is this player.
        return player.m_9236_().m_6443_(EntityAbsolutePhantom.class, player.m_20191_().m_82400_(48D), p -> p.m_19749_() == player);
    }

    @Test
    void absolutePowerBuffsWhileUsingAndItsPhantomStrikesWhatWasHurt() {
        AquaTimeData.set(player, 5000);
        hold(NrSpecialEffectsRegistry.AbsolutePower, true);
        // Activating AbsolutePower took the whole 5000 Aqua balance.
        assertEquals(0, AquaTimeData.get(player));
        // The buffs are checked on the next tick, while the player counts as using its item.
        player.stubSetUsingItem(true);
        game.tick(1);
        assertEquals(5, player.m_21124_(MobEffects.f_19596_).m_19564_());
        assertEquals(3, player.m_21124_(MobEffects.f_19611_).m_19564_());

        player.m_21051_(Attributes.f_22281_).m_22100_(96); // + blade 4 = 100 damage: the spawn roll always passes
        Monster m = mob(Monster::new, 10000);
        hit(m);
        assertEquals(1, phantoms().size());
        float hp = m.m_21223_();
        // These 30 ticks give the phantom time to strike; the 15 below bring the total to 45, past
        // its 40-tick life, so it must then be gone.
        game.tick(30);
        assertTrue(m.m_21223_() < hp, "the phantom strikes its target");
        assertEquals(1, phantoms().size(), "phantom damage spawns no phantom");
        game.tick(15); // life 40 ticks at Power 0
        assertTrue(phantoms().isEmpty());
    }

    @Test
    void absolutePowerNeedsActivationAndKeepsAtMostThreePhantoms() {
        player.m_21051_(Attributes.f_22281_).m_22100_(96);
        hold(NrSpecialEffectsRegistry.AbsolutePower, false);
        Monster m = mob(Monster::new, 100000);
        // Without activation, even a 100-damage hit spawns no phantom.
        hit(m);
        assertTrue(phantoms().isEmpty());
        AquaTimeData.set(player, 5000);
        activate(NrSpecialEffectsRegistry.AbsolutePower);
        for (int i = 0; i < 3; i++) hit(m);
        game.tick(30);
        hit(m); // at the cap: no fourth phantom, the three get a fresh life
        assertEquals(3, phantoms().size());
        // By now 60 ticks have passed since the first three hits, beyond a 40-tick life, so three
        // phantoms remain only because the fourth hit renewed them.
        game.tick(30);
        assertEquals(3, phantoms().size());
    }

    @Test
    void absolutePowerStrengthensFromTheOffHandWhicheverHotbarSlotIsSelected() {
        player.m_8061_(EquipmentSlot.OFFHAND, blade(NrSpecialEffectsRegistry.AbsolutePower));
        // Moves the selected hotbar slot to 3; the buff must still come from the off-hand blade.
        player.m_150109_().f_35977_ = 3;
        player.stubSetUsingItem(true);
        game.tick(1);
        assertEquals(3, player.m_21124_(MobEffects.f_19600_).m_19564_());
    }

    @Test
    void emptyExecutesMarksAndIsSpent() {
        hold(NrSpecialEffectsRegistry.Empty, false); // Empty counts as active while carried
        Monster m = mob(Monster::new, 1000);
        boolean[] saved = {false};
        Consumer<LivingDeathEvent> totem = e -> {
            // Cancels m's first death and gives it back 20 health, so the test can see the hit
            // kill it and then the mark kill it again.
            if (e.getEntity() == m && !saved[0]) { saved[0] = true; e.setCanceled(true); m.m_21153_(20F); }
        };
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingDeathEvent.class, totem);
        try {
            hit(m);
            assertTrue(saved[0], "the hit executed the target");
            assertTrue(player.m_21205_().m_41619_(), "the blade is spent");
            game.tick(10); // the mark reaps again every 10 ticks
            assertEquals(0F, m.m_21223_());
            assertTrue(m.stubIsDead());
            assertSame(player, m.stubLastHurtByPlayer());
        } finally {
            MinecraftForge.EVENT_BUS.unregister(totem);
        }
    }

    @Test
    void emptySparesPlayersAndItsTrapNeedsTheChaosBladeAndAnEmptySlot() {
        ServerPlayer other = game.server().m_6846_().join("Other");
        hold(NrSpecialEffectsRegistry.Empty, false);
        hit(other);
        // Hitting another player with Empty neither kills that player nor spends the blade.
        assertTrue(other.m_6084_());
        assertFalse(player.m_21205_().m_41619_());

        player.m_150109_().m_6836_(5, blade(NrSpecialEffectsRegistry.Empty));
        AquaTimeData.set(player, 1000);
        NetworkPacketHandler.INSTANCE.sendToServer(new EmptyTrapPacket(5)); // main hand is no chaos blade
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.CHAOS_BLADE.get()));
        NetworkPacketHandler.INSTANCE.sendToServer(new EmptyTrapPacket(4)); // slot without Empty
        // Both packets were refused: Aqua stays at 1000, health at 20, slot 5 keeps its blade and
        // no ban is set.
        assertEquals(1000, AquaTimeData.get(player));
        assertEquals(20F, player.m_21223_());
        assertFalse(player.m_150109_().m_8020_(5).m_41619_());
        assertFalse(AquaTimeData.isEmptyBanned(player));
    }

    @SuppressWarnings("unchecked")
    private static int ringStacks(int entityId) throws Exception {
        Field f = PorgatoryRingState.class.getDeclaredField("RINGS");
        f.setAccessible(true);
        Object ring = ((Map<Integer, ?>) f.get(null)).get(entityId);
        if (ring == null) return -1;
        Field s = ring.getClass().getDeclaredField("stacks");
        s.setAccessible(true);
        return s.getInt(ring);
    }

    @Test
    void porgatoryStacksSlowFreezeAndRingOnTheClient() throws Exception {
        AquaTimeData.set(player, 100);
        hold(NrSpecialEffectsRegistry.Porgatory, true);
        Monster m = mob(Monster::new, 1000);
        float base = AttackManager.bladeDamage(player, 1F);
        assertEquals(base * 1.2F, hit(m), 1e-3);
        assertEquals(100, AquaTimeData.get(player));
        // One stack scales the mob's f_22279_ value from 0.7 to 0.7 × 0.8 = 0.56, and it returns
        // to 0.7 once the stacks expire.
        assertEquals(0.7 * 0.8, m.m_21133_(Attributes.f_22279_), 1e-6);
        game.tick(1);
        // The client shows the ring only one tick after the hit.
        assertEquals(1, ringStacks(m.m_19879_()));
        for (int i = 2; i <= 4; i++) hit(m);
        assertEquals(base * 2F, hit(m), 1e-3);
        // The starting 100, left untouched by the first hit, plus 200, 300, 400 and 500 from hits
        // two to five: from the second hit on, each hit adds 100 per stack, 1500 in all.
        assertEquals(100 + 200 + 300 + 400 + 500, AquaTimeData.get(player));
        assertTrue(m.m_21525_(), "five stacks freeze the mob's AI");
        game.tick(1);
        assertEquals(5, ringStacks(m.m_19879_()));
        game.tick(210); // stacks expire 200 ticks after the last hit, then the ring fades
        assertFalse(m.m_21525_());
        assertEquals(0.7, m.m_21133_(Attributes.f_22279_), 1e-6);
        assertEquals(-1, ringStacks(m.m_19879_()), "the released ring fades out");
    }

    @Test
    void porgatoryRingStillShrinksAndFadesOnceTheMobIsGone() {
        int[] draws = {0, 0};
        // At HIGHEST priority, this stores the draw count as each stage event begins.
        Consumer<RenderLevelStageEvent> first = e -> draws[0] = BufferUploader.draws;
        // At LOWEST, and for AFTER_ENTITIES only, the difference is the number of draws other
        // listeners made during that stage, the ring's among them.
        Consumer<RenderLevelStageEvent> last = e -> { if (e.getStage() == RenderLevelStageEvent.Stage.AFTER_ENTITIES) draws[1] = BufferUploader.draws - draws[0]; };
        MinecraftForge.EVENT_BUS.addListener(EventPriority.HIGHEST, false, RenderLevelStageEvent.class, first);
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, RenderLevelStageEvent.class, last);
        try {
            AquaTimeData.set(player, 100);
            hold(NrSpecialEffectsRegistry.Porgatory, true);
            Monster m = mob(Monster::new, 1000);
            for (int i = 0; i < 3; i++) hit(m);
            game.tick(10);
            m.m_146870_();
            game.tick(5);
            assertTrue(draws[1] > 0, "the ring stays where the mob was");
            // 10 + 5 + 26 = 41 ticks after the hits; by then the stage should show no draws.
            game.tick(26);
            assertEquals(0, draws[1], "then it is gone");
        } finally {
            MinecraftForge.EVENT_BUS.unregister(first);
            MinecraftForge.EVENT_BUS.unregister(last);
        }
    }

    @Test
    void porgatoryDoublesOnBossesAndPlayersOnlyWhenPaid() {
        AquaTimeData.set(player, 100);
        hold(NrSpecialEffectsRegistry.Porgatory, true);
        float base = AttackManager.bladeDamage(player, 1F);
        WitherBoss boss = mob(WitherBoss::new, 1000);
        assertEquals(base, hit(boss), 1e-3); // short of 1000 Aqua
        AquaTimeData.set(player, 2500);
        assertEquals(base * 2, hit(boss), 1e-3);
        // Unlike the ordinary mob in the earlier test, the boss keeps 0.7 and gets no stack slow.
        assertEquals(0.7, boss.m_21133_(Attributes.f_22279_), 1e-6);
        ServerPlayer other = game.server().m_6846_().join("Other");
        assertEquals(base * 2, hit(other), 1e-3);
        // 2500 minus 1000 for each doubled hit, one on the boss and one on the player, leaves 500.
        assertEquals(500, AquaTimeData.get(player));
    }

    @Test
    void shadoonAddsTheMoonPhaseBonusOnceActivated() {
        hold(NrSpecialEffectsRegistry.SHADOON, false);
        Monster m = mob(Monster::new, 1000);
        // Measured before activation, so this base does not include the bonus.
        float base = hit(m);
        activate(NrSpecialEffectsRegistry.SHADOON);
        var level = player.m_284548_();
        level.m_8615_(0L);
        assertEquals(base + 1, hit(m), 1e-3); // full moon
        level.m_8615_(4 * 24000L);
        assertEquals(base + 5, hit(m), 1e-3); // new moon
        // 6 × 24000 + 12000 = 156000 still falls in day 6, the phase that gives +2.5.
        level.m_8615_(6 * 24000L + 12000L);
        assertEquals(base + 2.5F, hit(m), 1e-3);
    }
}
