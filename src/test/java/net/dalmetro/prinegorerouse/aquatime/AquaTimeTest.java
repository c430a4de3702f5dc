package net.dalmetro.prinegorerouse.aquatime;

import static org.junit.jupiter.api.Assertions.*;

import launcher.Game;
import launcher.Launcher;
import net.dalmetro.prinegorerouse.NetworkPacketHandler;
import net.dalmetro.prinegorerouse.client.AquaInvLayout;
import net.dalmetro.prinegorerouse.client.ClientAquaState;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.item.ModItems;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Aqua-Time's fill and the absorb's refusals (the absorb itself: client/ClientScreensTest), through the launcher's server, client and network channel. */
class AquaTimeTest {
    private Game game;
    private boolean convert;

    @BeforeEach
    void start() {
        game = Launcher.start();
        // no random chaos conversion of the test's blades (a held chaos blade eats gains)
        convert = NRConfig.CHAOS_CONVERT_ENABLE.get();
        NRConfig.CHAOS_CONVERT_ENABLE.set(false);
    }

    @AfterEach
    void stop() {
        NRConfig.CHAOS_CONVERT_ENABLE.set(convert);
        game.stop();
    }

    private ServerPlayer player() {
        return game.player();
    }

    /** Ticks until the server value changes (at most one minute of ticks); returns the ticks taken. */
    private int tickUntilChange(long from) {
        for (int i = 1; i <= 1200; i++) {
            game.tick(1);
            if (AquaTimeData.get(player()) != from) return i;
        }
        return -1;
    }

    @Test
    void fillEveryMinutePerBladeSyncsClientSurvivesRespawnAndLoginSyncs() {
        player().m_150109_().f_35974_.set(0, new ItemStack(ModItems.NR_BLADE.get()));
        player().m_150109_().f_35974_.set(5, new ItemStack(ModItems.NR_BLADE.get()));
        player().m_150109_().f_35976_.set(0, new ItemStack(ModItems.NR_BLADE.get()));
        long perMinute = NRConfig.AQUA_FILL_PER_MINUTE.get();

        assertTrue(tickUntilChange(0) > 0, "no fill within a minute");
        assertEquals(3 * perMinute, AquaTimeData.get(player()));
        assertEquals(3 * perMinute, ClientAquaState.get());

        // the next fill comes exactly 1200 ticks later
        game.tick(1199);
        assertEquals(3 * perMinute, AquaTimeData.get(player()));
        game.tick(1);
        assertEquals(6 * perMinute, AquaTimeData.get(player()));
        assertEquals(6 * perMinute, ClientAquaState.get());

        // death and respawn keep the value
        ServerPlayer again = game.server().m_6846_().respawn(player(), false);
        assertEquals(6 * perMinute, AquaTimeData.get(again));
        assertEquals(6 * perMinute, ClientAquaState.get());

        // logging in again syncs the saved value to the fresh client
        game.minecraft().disconnect();
        game.server().m_6846_().leave(again);
        ClientAquaState.reset();
        game.server().m_6846_().join("Dev", p -> game.minecraft().startIntegrated(game.server(), p));
        assertEquals(6 * perMinute, ClientAquaState.get());
    }

    /** Left click on the inventory gauge with the carried stack: AquaAbsorbPacket to the server. */
    private void clickGauge(ItemStack carried) {
        player().f_36096_.m_142503_(carried);
        InventoryScreen screen = new InventoryScreen(game.minecraft().f_91074_);
        game.minecraft().m_91152_(screen);
        assertTrue(game.minecraft().click(screen.getGuiLeft() + AquaInvLayout.x() + 4, screen.getGuiTop() + AquaInvLayout.y() + 4, 0));
    }

    @Test
    void absorbRefusesOtherItemsAndEmptyCursor() {
        ItemStack blade = new ItemStack(ModItems.NR_BLADE.get());
        clickGauge(blade);
        assertSame(blade, player().f_36096_.m_142621_());
        assertEquals(1, blade.m_41613_());
        assertEquals(0, AquaTimeData.get(player()));
        assertNotNull(player().stubLastMessage);
        assertEquals("§c该物品无法转化为时间素", player().stubLastMessage.getString());

        player().stubLastMessage = null;
        clickGauge(ItemStack.f_41583_);
        assertEquals(0, AquaTimeData.get(player()));
        assertNull(player().stubLastMessage);

        // feature switched off on the server: nothing is taken
        boolean enabled = NRConfig.AQUA_ENABLE.get();
        NRConfig.AQUA_ENABLE.set(false);
        try {
            ItemStack gold = new ItemStack(Items.f_42417_, 2);
            player().f_36096_.m_142503_(gold);
            NetworkPacketHandler.INSTANCE.sendToServer(new AquaAbsorbPacket());
            assertSame(gold, player().f_36096_.m_142621_());
            assertEquals(0, AquaTimeData.get(player()));
        } finally {
            NRConfig.AQUA_ENABLE.set(enabled);
        }
    }
}
