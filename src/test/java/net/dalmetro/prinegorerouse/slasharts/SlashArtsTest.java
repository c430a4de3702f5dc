/*
 * Runs each of the five slash arts through ItemSlashBlade.doSlashArts from the Arena player,
 * advances the game tick by tick, and checks what the art leaves behind: its entities, their
 * placement and motion, and the harm to a target. perform sets the order that five of the tests
 * share: blade in hand, mob ahead, art started, then two ticks for the combo. Any test that
 * changes the config flag or adds a Forge bus listener puts it back in finally. The last two tests
 * read client state through game.minecraft().
 */
package net.dalmetro.prinegorerouse.slasharts;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Consumer;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.dalmetro.prinegorerouse.client.particle.LightningBoltParticle;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.entity.EntityLineDrive;
import net.dalmetro.prinegorerouse.entity.EntityNRBlisteringSword;
import net.dalmetro.prinegorerouse.entity.EntityNRDrive;
import net.dalmetro.prinegorerouse.entity.EntityZenithSword;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.Test;

/** The five slash arts, each performed from a blade whose slash-arts key names it; the renderers and sword trails of their entities. */
class SlashArtsTest extends Arena {

    /** Blade with the art in hand, a 1000-health mob 5 blocks ahead, the art performed (its combo acts two ticks in). */
    private Target perform(String art) {
        hold(art, null);
        Target m = mob(0, 5, 1000);
        // Asserting the true result makes a test fail here when the art cannot start, not later on
        // an empty entity list.
        assertTrue(ItemSlashBlade.doSlashArts(player));
        // The entity counts checked right after perform returns depend on these two ticks having
        // passed.
        game.tick(2);
        return m;
    }

    /**
     * Raises the entity's base point by half of m_20206_; the sword tests aim and measure from
     * this point.
     */
    private static Vec3 centre(Entity e) {
        return e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0);
    }

    @Test
    void cosmicLineSpreadsItsLinesSidewaysAndCutsTheMob() {
        Target m = perform("cosmic_line");
        List<EntityLineDrive> lines = all(EntityLineDrive.class);
        assertEquals(3, lines.size()); // rank 0
        // The first drive returned by all is taken as the centre line and the other two are
        // measured from it, so these checks depend on that ordering.
        Vec3 look = player.m_20154_(), centreLine = lines.get(0).m_20182_();
        for (EntityLineDrive line : lines.subList(1, 3)) {
            Vec3 side = line.m_20182_().m_82546_(centreLine);
            assertEquals(0, side.m_82526_(look), 1e-6); // beside the centre line, not ahead of it
            assertTrue(side.m_82553_() > 0.1 && side.m_82526_(line.m_20184_()) > 0); // and heading further out
        }
        game.tick(20);
        // At a fifth of 1000 per hit, one hit leaves exactly 800, so falling below 800 needs at
        // least two drives to connect.
        assertTrue(m.m_21223_() < 800); // each line hit takes a fifth of the health
        assertFalse(m.hurtsBy.isEmpty());
        assertTrue(m.hurtsBy.values().stream().allMatch(n -> n == 1), "each drive hits the mob once: " + m.hurtsBy);
    }

    @Test
    void cosmicLineHarmsAPlayerItCuts() {
        hold("cosmic_line", null);
        ServerPlayer other = game.server().m_6846_().join("Other");
        other.m_6034_(0, 0, 5);
        int[] harms = {0};
        // Only hurts of other whose source gives null from m_7640_ count; the assertion message
        // ties these to the instant-damage effect.
        Consumer<LivingHurtEvent> count = e -> { if (e.getEntity() == other && e.getSource().m_7640_() == null) harms[0]++; };
        // The listener is on the global Forge bus, so finally removes it even when the assertion
        // fails; otherwise it would keep running in later tests.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingHurtEvent.class, count);
        try {
            ItemSlashBlade.doSlashArts(player);
            // 22 ticks are the two the combo needs plus the 20 that the first test gives the
            // lines.
            game.tick(22);
            assertTrue(harms[0] > 0, "the instant-damage effect hurts the player");
        } finally {
            MinecraftForge.EVENT_BUS.unregister(count);
        }
    }

    @Test
    void divineCrossDriveHurtsTheMobAndTurnsDayTimeOnlyWhenAllowed() {
        // The config value is global, so its old value is saved here and restored in finally.
        boolean was = NRConfig.TIME_CAN_CHANGE.get();
        NRConfig.TIME_CAN_CHANGE.set(true);
        try {
            Monster m = perform("divine_cross");
            // Two elapsed ticks plus the art's 12000 jump, so this holds only if the level's time
            // starts at 0.
            assertEquals(2 + 12000, level.m_46468_()); // cast two ticks in
            assertEquals(1, all(EntityNRDrive.class).size());
            game.tick(10);
            assertTrue(m.m_21223_() < 1000);
            NRConfig.TIME_CAN_CHANGE.set(false);
            ItemSlashBlade.doSlashArts(player);
            game.tick(2);
            // 12002 plus the 10 and 2 ticks waited since gives 12014, so the second cast, with the
            // flag off, added no jump.
            assertEquals(12014, level.m_46468_());
        } finally {
            NRConfig.TIME_CAN_CHANGE.set(was);
        }
    }

    @Test
    void magneticStormSwordsWaitThenFlyIntoTheMobWithLightning() {
        Monster m = perform("magnetic_storm_sword");
        List<EntityNRBlisteringSword> swords = all(EntityNRBlisteringSword.class);
        assertEquals(53, swords.size());
        game.tick(20);
        // Every sword is still waiting 22 ticks after the cast, and the next tick shows some
        // fired, which pins the first firing to that tick.
        assertTrue(swords.stream().noneMatch(EntityNRBlisteringSword::itFired));
        game.tick(1);
        List<EntityNRBlisteringSword> fired = swords.stream().filter(EntityNRBlisteringSword::itFired).toList();
        assertFalse(fired.isEmpty());
        for (EntityNRBlisteringSword s : fired)
            assertEquals(1, s.m_20184_().m_82541_().m_82526_(centre(m).m_82546_(s.m_20182_()).m_82541_()), 1e-6);
        game.tick(2);
        assertTrue(m.m_21223_() < 1000);
        assertTrue(game.minecraft().f_91061_.particles().stream().anyMatch(p -> p instanceof LightningBoltParticle), "a bolt where they strike");
    }

    @Test
    void magneticStormSwordWaitsItsWholeDelayAndThenLivesOutItsLifetime() {
        hold("magnetic_storm_sword", null);
        ItemSlashBlade.doSlashArts(player);
        game.tick(2);
        // Index 52 is the last of the 53 swords; treating it as the longest wait relies on the
        // order all returns.
        EntityNRBlisteringSword last = all(EntityNRBlisteringSword.class).get(52); // the longest wait, 46 ticks
        game.tick(46);
        assertFalse(last.itFired());
        game.tick(1);
        assertTrue(last.itFired());
        // 46 + 1 + 53 = 100 ticks after the combo; the sword must still be present then and gone
        // one tick later.
        game.tick(53); // 100 ticks in all, then it is gone
        assertFalse(last.m_213877_());
        game.tick(1);
        assertTrue(last.m_213877_());
    }

    @Test
    void overTheHorizonGathersSwordsAtTheTargetBesideItsDrives() {
        Monster m = perform("over_the_horizon");
        assertEquals(3, all(EntityNRDrive.class).size());
        List<EntityNRBlisteringSword> swords = all(EntityNRBlisteringSword.class);
        assertEquals(9, swords.size());
        for (EntityNRBlisteringSword s : swords) assertTrue(s.m_20182_().m_82554_(centre(m)) < 3.5);
        game.tick(20);
        assertTrue(m.m_21223_() < 1000);
    }

    @Test
    void zenith12thRingsTheTargetThenStrikesIt() {
        Monster m = perform("zenith_12th");
        List<EntityZenithSword> swords = all(EntityZenithSword.class);
        assertEquals(12, swords.size());
        for (EntityZenithSword s : swords) {
            Vec3 off = s.m_20182_().m_82546_(centre(m));
            // Each sword is 10 from centre(m) on f_82480_ and 6 from it across f_82479_ and
            // f_82481_, a ring of radius 6 offset along the third axis.
            assertEquals(10, off.f_82480_, 1e-6);
            assertEquals(6, Math.hypot(off.f_82479_, off.f_82481_), 1e-6);
        }
        game.tick(20);
        // The comparison is exact, so a strike that got past the hurt-immunity would push the loss
        // beyond 30 and fail the test.
        assertEquals(1000 - 30, m.m_21223_(), 1e-3); // base attack x3; the other strikes meet its hurt-immunity
        assertTrue(swords.stream().allMatch(Entity::m_213877_));
    }

    @Test
    void everyEntityTypeHasItsRenderer() {
        // Creates one entity of each registered type in the client level and asks the render
        // dispatcher for its renderer; the type's id is the failure message.
        for (RegistryObject<EntityType<?>> type : NrEntitiesRegistry.ENTITIES.getEntries())
            assertNotNull(game.minecraft().m_91290_().m_114382_(type.get().m_20615_(game.minecraft().f_91073_)), type.getId().toString());
    }

    @Test
    void firedSwordLeavesATrailDrawnOnTheClient() {
        mob(0, 8, 1000);
        EntityNRBlisteringSword.spawnSwords(player, level, player.m_146892_().m_82520_(2, 0, 0), EntityNRBlisteringSword.SpawnMode.FIXED,
                1, false, 0, 0, 0, 0.5F, 1, 0xFF0000, true, 3, true);
        int before = drawnLightning();
        game.tick(3);
        assertEquals(before, drawnLightning(), "no trail while it waits");
        game.tick(4);
        assertTrue(drawnLightning() > before); // NRClientRenderEvents drew the ribbon
    }

    private int drawnLightning() {
        // getOrDefault gives 0 for a render type never drawn, so the baseline read works before
        // any lightning is drawn.
        return game.minecraft().m_91269_().m_110104_().drawn.getOrDefault(RenderType.m_110502_(), 0);
    }
}
