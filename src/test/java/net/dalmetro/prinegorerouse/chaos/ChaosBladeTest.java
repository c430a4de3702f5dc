/*
 * Checks the chaos blade: when newly obtained blades turn into one, and how the server answers
 * ChaosDevourPacket and ChaosSAPacket. Each test starts and stops its own game. The static helpers
 * build plain blades with a chosen translation key and slash art, count chaos blades in the main
 * list, read the player's last stub message and send packets from the client. withChances swaps
 * the three conversion chances for one run and restores them, so a failed assert does not leave
 * them changed.
 */
package net.dalmetro.prinegorerouse.chaos;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import launcher.Game;
import launcher.Launcher;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.dalmetro.prinegorerouse.NetworkPacketHandler;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.item.ModItems;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeConfigSpec;
import org.junit.jupiter.api.Test;

/** The chaos blade: conversion of new blades, and the rules of devouring and of slash-art control (their screens: ClientScreensTest). */
class ChaosBladeTest {

    /**
     * Returns null when the stack has no blade capability; every caller passes a blade item and
     * uses the state at once.
     */
    static ISlashBladeState state(ItemStack s) {
        return s.getCapability(ItemSlashBlade.BLADESTATE).orElse(null);
    }

    static ItemStack nr() {
        return new ItemStack(ModItems.NR_BLADE.get());
    }

    /**
     * The devour check treats two blades with the same translation key as the same blade, whatever
     * their slash art, as the refused repeat below shows.
     */
    static ItemStack blade(String translationKey, String sa) {
        ItemStack s = nr();
        state(s).setTranslationKey(translationKey);
        state(s).setSlashArtsKey(new ResourceLocation(sa));
        return s;
    }

    /**
     * Counts only the list f_35974_, the same list the slot indexes in these tests write to.
     */
    static long chaosCount(Inventory inv) {
        return inv.f_35974_.stream().filter(NRSpecialEffect::isChaosBlade).count();
    }

    static Component last(ServerPlayer p) {
        List<Component> m = p.stubMessages;
        // Null when no message was sent yet, so a comparison with an expected component fails
        // instead of throwing.
        return m.isEmpty() ? null : m.get(m.size() - 1);
    }

    static void send(Object msg) {
        NetworkPacketHandler.INSTANCE.sendToServer(msg);
    }

    /** Runs r with the three conversion chances set, then puts them back. */
    static void withChances(int[] chances, Runnable r) {
        // The list order fixes which entry of chances goes to which attempt: index 0 to the first,
        // 1 to the second, 2 to the third.
        List<ForgeConfigSpec.IntValue> v = List.of(NRConfig.CHAOS_CHANCE_1, NRConfig.CHAOS_CHANCE_2, NRConfig.CHAOS_CHANCE_3);
        int[] old = v.stream().mapToInt(ForgeConfigSpec.IntValue::get).toArray();
        for (int i = 0; i < 3; i++) v.get(i).set(chances[i]);
        // Restored in finally so later tests see the original chances even when r throws.
        try { r.run(); } finally { for (int i = 0; i < 3; i++) v.get(i).set(old[i]); }
    }

    @Test
    void newBladeRollsOncePerPlayerExtraIsDroppedNotPickedUpAndFlagSurvivesRespawn() {
        Game game = Launcher.start();
        // Chances 0, 100, 100 make the outcome fixed: the first roll can never convert and the
        // second always does.
        withChances(new int[]{0, 100, 100}, () -> {
            ServerPlayer p = game.player();
            Inventory inv = p.m_150109_();
            // Because slot 3's blade is skipped, the 0 % roll falls on slot 4 and the 100 % roll
            // on slot 5; if slot 3 rolled, the counts below would shift by one attempt.
            p.m_150110_().f_35937_ = true;
            inv.m_6836_(3, nr()); // seen in creative: never rolls later
            game.tick(10);
            p.m_150110_().f_35937_ = false;
            inv.m_6836_(4, nr()); // 1st attempt: 0 %
            game.tick(10);
            assertEquals(0, chaosCount(inv));
            inv.m_6836_(5, nr()); // 2nd attempt: 100 %
            game.tick(10);
            assertTrue(NRSpecialEffect.isChaosBlade(inv.m_8020_(5)));
            // The conversion also sends the player a translatable message, compared by its key.
            assertEquals(Component.m_237115_("se.prinegorerouse.chaos.converted"), last(p));
            inv.m_6836_(6, nr()); // once per player: a later blade stays as it is
            game.tick(10);
            assertEquals(1, chaosCount(inv));

            // a second chaos blade is dropped, and the player does not pick it up again
            inv.m_36054_(new ItemStack(ModItems.CHAOS_BLADE.get()));
            game.tick(5);
            assertEquals(1, chaosCount(inv));
            // Searches every entity of the level for the chaos stack; orElseThrow fails the test
            // if the extra blade was not dropped into the world.
            ItemEntity dropped = ((ServerLevel) p.m_9236_()).getAllEntities().stream()
                    .filter(e -> e instanceof ItemEntity ie && NRSpecialEffect.isChaosBlade(ie.m_32055_()))
                    .map(e -> (ItemEntity) e).findFirst().orElseThrow();
            game.tick(60); // past the pickup delay, in reach
            // The count staying at one after the wait shows the dropped blade was not taken back
            // into the inventory.
            assertFalse(dropped.m_213877_());
            assertEquals(1, chaosCount(inv));

            // With chance 1 raised to 100, only a flag carried over the respawn can stop the new
            // blade from converting.
            dropped.m_146870_(); // respawn keeps the flag: a new blade does not roll, even at 100 %
            NRConfig.CHAOS_CHANCE_1.set(100);
            ServerPlayer np = game.server().m_6846_().respawn(p, false);
            np.m_36356_(nr());
            game.tick(10);
            assertEquals(0, chaosCount(np.m_150109_()));
        });
        game.stop();
    }

    @Test
    void devourPacketRefusesRepeatsEmptyBladesAndSlotsOutsideTheInventory() {
        Game game = Launcher.start();
        ServerPlayer p = game.player();
        Inventory inv = p.m_150109_();
        ItemStack chaos = new ItemStack(ModItems.CHAOS_BLADE.get());
        p.m_8061_(EquipmentSlot.MAINHAND, chaos);
        // Devours a blade keyed item.test.a directly through the handler, so the devoured count
        // starts at one without a packet.
        ChaosHandler.devour(p, chaos, blade("item.test.a", "slashblade:drive_vertical"));

        // refused: the same blade again, and a blade carrying Empty
        ItemStack again = blade("item.test.a", "slashblade:other");
        ItemStack empty = blade("item.test.b", "slashblade:other");
        state(empty).addSpecialEffect(NrSpecialEffectsRegistry.Empty.getId());
        // Both refused stacks go through slot 9 and must still be there, the same object, with
        // devour_fail as the last message.
        for (ItemStack s : new ItemStack[]{again, empty}) {
            inv.m_6836_(9, s);
            send(new ChaosDevourPacket(9));
            assertSame(s, inv.m_8020_(9));
            assertEquals(Component.m_237115_("se.prinegorerouse.hint.devour_fail"), last(p));
        }
        // Silence is the check here: no message is added, and the count from the direct devour
        // stays at one.
        int msgs = p.stubMessages.size(); // a slot outside the inventory is ignored
        send(new ChaosDevourPacket(inv.m_6643_()));
        assertEquals(msgs, p.stubMessages.size());
        assertEquals(1, ChaosHandler.devouredCount(chaos));
        game.stop();
    }

    @Test
    void slashArtPacketsRefuseWhatIsNotDevouredSelectedDisabledOrUnpaidAndRandomSwingsSkipDisabled() {
        Game game = Launcher.start();
        ServerPlayer p = game.player();
        ItemStack chaos = new ItemStack(ModItems.CHAOS_BLADE.get());
        p.m_8061_(EquipmentSlot.MAINHAND, chaos);
        // Three blades with arts test:a, test:b and test:c; their distinct translation keys keep
        // the repeat check from refusing them.
        for (String sa : new String[]{"a", "b", "c"}) ChaosHandler.devour(p, chaos, blade("item.test." + sa, "test:" + sa));
        ISlashBladeState cs = state(chaos);
        ResourceLocation b = new ResourceLocation("test:b");

        // Selecting a devoured art sets it as the blade's slash art key; the unknown one after it
        // must leave test:a in place.
        send(new ChaosSAPacket("select", "test:a"));
        send(new ChaosSAPacket("select", "test:zzz")); // not devoured: ignored
        assertEquals("test:a", cs.getSlashArtsKey().toString());

        // At zero balance the disable still goes through; ClientScreensTest shows that disabling
        // adds SA_TOGGLE_COST and enabling takes it back.
        AquaTimeData.set(p, 0);
        send(new ChaosSAPacket("disable", "test:a")); // the selected one stays on
        assertFalse(ChaosHandler.isSaDisabled(chaos, new ResourceLocation("test:a")));
        send(new ChaosSAPacket("disable", "test:b"));
        send(new ChaosSAPacket("select", "test:b")); // disabled: not selectable
        assertEquals("test:a", cs.getSlashArtsKey().toString());

        send(new ChaosSAPacket("toggle", "")); // random mode: each swing picks an enabled one
        boolean sawC = false;
        // Over forty slashes in random mode the key must never be test:b and must be test:c at
        // least once, so the pick is filtered and does not stay on test:a.
        for (int i = 0; i < 40; i++) {
            ItemSlashBlade.doSlash(p, 0F);
            assertNotEquals(b, cs.getSlashArtsKey());
            sawC |= cs.getSlashArtsKey().toString().equals("test:c");
        }
        assertTrue(sawC);

        // One short of the toggle price: enabling is refused, test:b stays disabled, and the hint
        // carries the price as its argument.
        AquaTimeData.set(p, ChaosHandler.SA_TOGGLE_COST - 1);
        send(new ChaosSAPacket("enable", "test:b"));
        assertTrue(ChaosHandler.isSaDisabled(chaos, b));
        assertEquals(Component.m_237110_("screen.prinegorerouse.chaos.sa_insufficient", ChaosHandler.SA_TOGGLE_COST), last(p));
        game.stop();
    }
}
