/*
 * Checks how paying Aqua-Time switches the Phantom special effect on a held blade on and off, and
 * how each configured drain mode charges for it. Each test starts a fresh game in start(). That
 * method records Phantom's cost, mode, hit count and the chaos-conversion switch, turns conversion
 * off and puts a blade carrying Phantom in slot 0 of the main list. stop() writes the saved config
 * values back before stopping the game. The tests drive the server only through SEAquaPacket,
 * ticks, melee attacks and slashes, and read results from AquaTimeData and NRSpecialEffect.
 */
package net.dalmetro.prinegorerouse.aquatime;

import static org.junit.jupiter.api.Assertions.*;

import launcher.Game;
import launcher.Launcher;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.dalmetro.prinegorerouse.NetworkPacketHandler;
import net.dalmetro.prinegorerouse.client.ClientAquaState;
import net.dalmetro.prinegorerouse.config.AquaSEMode;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.item.ModItems;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;
import net.dalmetro.prinegorerouse.specialeffect.SEAquaPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import mods.flammpfeil.slashblade.util.AttackManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules of activation (SEAquaPacket; its screen: ClientScreensTest) and the drains (AquaSEHandler), on a blade carrying the Phantom effect. */
class AquaSETest {
    /**
     * Built once for the class; the per-hit test spawns its target from this type.
     */
    private static final EntityType<Monster> MOB = EntityType.Builder.<Monster>m_20704_(Monster::new, MobCategory.MONSTER).m_20712_("zombie");
    private Game game;
    private ResourceLocation se;
    /**
     * Phantom's activation price, looked up by the effect id's string form; every balance in the
     * tests is a multiple of it plus or minus one, so the asserts hold for any configured price.
     */
    private long cost;
    /**
     * Saved in start() and written back in stop(), because the config is shared and the drain test
     * changes mode and hit count.
     */
    private AquaSEMode mode;
    private int hits;
    private boolean convert;

    @BeforeEach
    void start() {
        game = Launcher.start();
        se = NrSpecialEffectsRegistry.Phantom.getId();
        cost = NRConfig.seCost(se.toString());
        mode = NRConfig.SE_MODE.get("phantom").get();
        hits = NRConfig.SE_HITS.get("phantom").get();
        convert = NRConfig.CHAOS_CONVERT_ENABLE.get();
        NRConfig.CHAOS_CONVERT_ENABLE.set(false);
        ItemStack blade = new ItemStack(ModItems.NR_BLADE.get());
        // Phantom is added to the blade's state before the stack is placed; the bare blade in the
        // first test skips this step, which is what makes its request fail.
        blade.getCapability(ItemSlashBlade.BLADESTATE).ifPresent(s -> s.addSpecialEffect(se));
        // blade() reads the stack back through m_21205_, so the tests count on slot 0 being the
        // one that call returns.
        player().m_150109_().f_35974_.set(0, blade);
    }

    @AfterEach
    void stop() {
        NRConfig.SE_MODE.get("phantom").set(mode);
        NRConfig.SE_HITS.get("phantom").set(hits);
        NRConfig.CHAOS_CONVERT_ENABLE.set(convert);
        game.stop();
    }

    private ServerPlayer player() {
        return game.player();
    }

    private ItemStack blade() {
        return player().m_21205_();
    }

    /** What SEActiveScreen sends for a click on an effect's button. */
    private void send(boolean activate) {
        // Each assert right after a send reads server state, so the tests rely on the launcher's
        // channel having handled the packet by the time sendToServer returns.
        NetworkPacketHandler.INSTANCE.sendToServer(new SEAquaPacket(se.toString(), activate));
    }

    private String lastHint() {
        return player().stubLastMessage.getString();
    }

    @Test
    void activationRefusedWhenShortNotChargedTwiceFreeInCreativeAndNeedsTheEffect() {
        // One below the price: the request is refused, the balance stays whole and the player gets
        // the shortage hint.
        AquaTimeData.set(player(), cost - 1);
        send(true);
        assertFalse(NRSpecialEffect.isAquaActive(blade(), se));
        assertEquals(cost - 1, AquaTimeData.get(player()));
        assertEquals("Not enough Aqua-Time", lastHint());

        // Trace with price c: at 2c the first activation takes c and leaves c; the second request
        // finds the effect active and takes nothing, and paidOf records c as paid on this blade.
        AquaTimeData.set(player(), 2 * cost);
        send(true);
        send(true); // already active: not charged twice
        assertEquals(cost, AquaTimeData.get(player()));
        assertEquals(cost, NRSpecialEffect.paidOf(blade(), se));
        send(false);
        AquaTimeData.set(player(), cost - 1);

        // With the flag f_35937_ set, activation succeeds at c - 1 and takes nothing, so the
        // deactivation after it has nothing to refund.
        player().m_150110_().f_35937_ = true;
        send(true);
        assertTrue(NRSpecialEffect.isAquaActive(blade(), se));
        assertEquals(cost - 1, AquaTimeData.get(player()));
        send(false); // nothing was paid, nothing comes back
        assertEquals(cost - 1, AquaTimeData.get(player()));

        // Same item, same slot, but no Phantom in its state: the request must fail with the
        // hold-a-blade hint, so the effect has to be on the held blade itself.
        ItemStack bare = new ItemStack(ModItems.NR_BLADE.get());
        player().m_150109_().f_35974_.set(0, bare);
        send(true);
        assertFalse(NRSpecialEffect.isAquaActive(bare, se));
        assertEquals("Hold a blade first", lastHint());
    }

    @Test
    void perSecondDrainRunsDryAndDeactivates() {
        // Trace with price c: start at 3c - 1, activation takes c leaving 2c - 1, then each 20
        // ticks takes another c.
        NRConfig.SE_MODE.get("phantom").set(AquaSEMode.PER_SECOND);
        AquaTimeData.set(player(), 3 * cost - 1);
        send(true);
        assertEquals(2 * cost - 1, AquaTimeData.get(player()));

        game.tick(20);
        assertEquals(cost - 1, AquaTimeData.get(player()));
        // The client copy already matches after the ticks, so each drain is also synced to the
        // client.
        assertEquals(cost - 1, ClientAquaState.get());
        assertTrue(NRSpecialEffect.isAquaActive(blade(), se));

        game.tick(20); // less than one charge left: the effect goes off, the rest stays
        assertFalse(NRSpecialEffect.isAquaActive(blade(), se));
        assertEquals(cost - 1, AquaTimeData.get(player()));
    }

    @Test
    void perHitsAndPerSlashDrainsFollowTheConfigMode() {
        NRConfig.SE_MODE.get("phantom").set(AquaSEMode.PER_HITS);
        // Starting from 10c, the asserts expect one price per melee attack below, 10c to 9c to 8c,
        // with the hit count set to 2.
        NRConfig.SE_HITS.get("phantom").set(2);
        AquaTimeData.set(player(), 10 * cost);
        send(true);
        Monster mob = MOB.m_20615_(player().m_9236_());
        player().m_9236_().m_7967_(mob);
        AttackManager.doMeleeAttack(player(), mob, 0.1F);
        assertEquals(9 * cost, AquaTimeData.get(player()));
        // Cleared before the second attack, which the test expects to take another price.
        mob.f_19802_ = 0;
        AttackManager.doMeleeAttack(player(), mob, 0.1F);
        assertEquals(8 * cost, AquaTimeData.get(player()));
        game.tick(40); // no per-second drain in this mode
        assertEquals(8 * cost, AquaTimeData.get(player()));

        // The mode is switched while the effect stays active; from here one slash takes one price,
        // 8c to 7c.
        NRConfig.SE_MODE.get("phantom").set(AquaSEMode.PER_SA);
        ItemSlashBlade.doSlash(player(), 0F);
        assertEquals(7 * cost, AquaTimeData.get(player()));

        player().m_150110_().f_35937_ = true; // creative: no drain
        ItemSlashBlade.doSlash(player(), 0F);
        assertEquals(7 * cost, AquaTimeData.get(player()));
        assertTrue(NRSpecialEffect.isAquaActive(blade(), se));
    }
}
