/*
 * Drives the client of the launcher's game with rendered frames, key presses, clicks and scrolls,
 * then checks the server, so each screen action is tested through the packet it sends. start()
 * sets the player's persistent conversion flag, so no blade placed by a test turns into a chaos
 * blade. Widgets are found by their translated label and match index, then clicked one pixel
 * inside their corner. A gauge counts as drawn when the last frame's fill list holds an 18-by-1
 * strip at its position. Several tests render or tick before a lookup because the screens rebuild
 * their widgets from the current state.
 */
package net.dalmetro.prinegorerouse.client;

import static org.junit.jupiter.api.Assertions.*;

import launcher.Game;
import launcher.Launcher;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.item.ModItems;
import net.dalmetro.prinegorerouse.prinegorerouse;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.ChaosHandler;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The Aqua-Time gauges, the effect screen and the chaos blade's devour screen: clicks and keys on the client reach the server as the mod's packets. */
class ClientScreensTest {
    private Game game;
    private ServerPlayer player;
    private Minecraft mc;

    @BeforeEach
    void start() {
        game = Launcher.start();
        player = game.player();
        mc = game.minecraft();
        // Marks the player as already converted, so blades placed by the tests stay as they are.
        player.getPersistentData().m_128379_("prinegorerouse_chaos_converted", true); // no random chaos conversion
    }

    @AfterEach
    void stop() { game.stop(); }

    @SafeVarargs
    static ItemStack blade(Item item, int slot, ServerPlayer p, RegistryObject<SpecialEffect>... effects) {
        ItemStack s = new ItemStack(item);
        ISlashBladeState st = s.getCapability(ItemSlashBlade.BLADESTATE).orElse(null);
        for (RegistryObject<SpecialEffect> e : effects) st.addSpecialEffect(e.getId());
        p.m_150109_().m_6836_(slot, s);
        return s;
    }

    /** The n-th widget of the open screen whose label is the key's text. */
    private AbstractWidget widget(String key, int n) {
        // Labels are compared as resolved strings, so widgets with the same key differ only by
        // order; n counts matches from zero.
        String label = Component.m_237115_(key).getString();
        return mc.f_91080_.m_6702_().stream().filter(w -> w.m_6035_().getString().equals(label)).skip(n).findFirst().orElseThrow();
    }

    /**
     * One pixel right of and below the widget's top-left corner, inside any widget at least 2
     * pixels wide and tall.
     */
    private void click(AbstractWidget w) { mc.click(w.m_252754_() + 1, w.m_252907_() + 1, 0); }

    private static boolean gaugeAt(GuiGraphics g, int x, int y) {
        // A fill from (x, y) to (x + 18, y + 1) is taken as the gauge's top frame line; one such
        // fill in the last frame is enough.
        return g.fills.stream().anyMatch(f -> f[0] == x && f[1] == y && f[2] == x + 18 && f[3] == y + 1);
    }

    @Test
    void gaugesDrawnAndInventoryGaugeClickAbsorbs() {
        AquaTimeData.set(player, 5000);
        // The tick renders a frame into lastGui after the new value has reached the client.
        game.tick(1);
        int hx = AquaHudLayout.x(mc.m_91268_().m_85445_()), hy = AquaHudLayout.y(mc.m_91268_().m_85446_());
        assertTrue(gaugeAt(mc.lastGui, hx, hy), "HUD gauge frame");
        assertTrue(mc.lastGui.strings.contains(AquaGaugeRenderer.format(5000)));

        // Turned back on right after the tick, so only the frame drawn while it was off is
        // checked.
        NRConfig.AQUA_SHOW_HUD.set(false);
        game.tick(1);
        NRConfig.AQUA_SHOW_HUD.set(true);
        assertFalse(gaugeAt(mc.lastGui, hx, hy), "show_hud off");
        AquaTimeData.set(player, 0);
        game.tick(1);
        assertFalse(gaugeAt(mc.lastGui, hx, hy), "no Aqua-Time");

        AquaTimeData.set(player, 5000);
        InventoryScreen inv = new InventoryScreen(mc.f_91074_);
        mc.m_91152_(inv);
        game.tick(1);
        // The inventory gauge sits at the screen's left and top plus AquaInvLayout's offsets,
        // while the HUD gauge is not drawn with a screen open.
        int ix = inv.getGuiLeft() + AquaInvLayout.x(), iy = inv.getGuiTop() + AquaInvLayout.y();
        assertFalse(gaugeAt(mc.lastGui, hx, hy), "a screen is open");
        assertTrue(gaugeAt(mc.lastGui, ix, iy), "inventory gauge frame");

        player.f_36096_.m_142503_(new ItemStack(Items.f_42415_, 3));
        // Trace: 5000 plus 3 items times AQUA_PER_ITEM; the whole carried stack is used up and the
        // client copy follows the new server value.
        assertTrue(mc.click(ix + 9, iy + 9, 0));
        assertEquals(5000 + 3L * NRConfig.AQUA_PER_ITEM.get(), AquaTimeData.get(player));
        assertTrue(player.f_36096_.m_142621_().m_41619_());
        assertEquals(AquaTimeData.get(player), ClientAquaState.get(), "client follows");
    }

    @Test
    void seActiveScreenListsEffectsAndSendsPackets() {
        ResourceLocation fate = NrSpecialEffectsRegistry.Fate.getId();
        ItemStack b = blade(ModItems.NR_BLADE.get(), 0, player, NrSpecialEffectsRegistry.Fate, NrSpecialEffectsRegistry.Empty);
        AquaTimeData.set(player, 1_000_000);
        mc.pressKey(GLFW.GLFW_KEY_K);
        game.tick(1);
        assertInstanceOf(SEActiveScreen.class, mc.f_91080_);
        assertTrue(mc.lastGui.strings.contains(SpecialEffect.getDescription(fate).getString().replaceAll("(?i)§.", "")));
        assertFalse(widget("screen.prinegorerouse.chaos.locked", 0).f_93623_, "Empty's row is locked");

        click(widget("screen.prinegorerouse.se_active.activate", 0));
        assertTrue(NRSpecialEffect.isAquaActive(b, fate));
        assertEquals(1_000_000 - NRConfig.seCost(fate.toString()), AquaTimeData.get(player));
        // A frame is rendered first so the row shows the deactivate button the next lookup needs.
        mc.renderFrame(0);
        click(widget("screen.prinegorerouse.se_active.deactivate", 0));
        assertFalse(NRSpecialEffect.isAquaActive(b, fate));
        // The deactivation refunds the full price, bringing the balance back to 1,000,000.
        assertEquals(1_000_000, AquaTimeData.get(player), "refunded");

    }

    /** The chaos blade as its recipe makes it, put in the slot. */
    private ItemStack craftedChaos(int slot) {
        ServerLevel level = player.m_284548_();
        // Copies the result of the mod's chaos_blade recipe, so the blade carries the state the
        // recipe gives; orElseThrow fails the test if no recipe has that id.
        ItemStack chaos = level.m_7465_().byId(prinegorerouse.prefix("chaos_blade")).orElseThrow().m_8043_(level.m_9598_()).m_41777_();
        player.m_150109_().m_6836_(slot, chaos);
        return chaos;
    }

    private static ISlashBladeState state(ItemStack blade) {
        return blade.getCapability(ItemSlashBlade.BLADESTATE).orElse(null);
    }

    /** A blade to devour, known by its translation key, with this slash art. */
    private ISlashBladeState food(int slot, String name, ResourceLocation art) {
        ISlashBladeState st = state(blade(ModItems.NR_BLADE.get(), slot, player));
        st.setTranslationKey("item.test." + name);
        st.setSlashArtsKey(art);
        return st;
    }

    @Test
    void chaosBladeScreenOpensOnTheCraftedBladeDevoursAndSetsSlashArts() {
        ItemStack chaos = craftedChaos(0);
        ISlashBladeState cs = state(chaos);
        // Saved before devouring so the asserts can check exactly what blade a adds.
        int kills = cs.getKillCount(), souls = cs.getProudSoulCount(), refine = cs.getRefine(), max = cs.getMaxDamage();
        float atk = cs.getBaseAttackModifier();
        ResourceLocation a = new ResourceLocation("slashblade", "sa_a"), c = new ResourceLocation("slashblade", "sa_c");
        ISlashBladeState fa = food(1, "a", a);
        fa.setKillCount(10);
        fa.setProudSoulCount(20);
        fa.setRefine(3);
        fa.setMaxDamage(50);
        fa.setBaseAttackModifier(2.5F);
        fa.addSpecialEffect(NrSpecialEffectsRegistry.Fate.getId());
        food(2, "c", c);
        AquaTimeData.set(player, 1_000_000);
        mc.pressKey(GLFW.GLFW_KEY_K);
        game.tick(1);
        assertInstanceOf(SEActiveScreen.class, mc.f_91080_);

        click(widget("screen.prinegorerouse.chaos.devour", 0));
        assertInstanceOf(ChaosDevourScreen.class, mc.f_91080_);
        game.tick(1);
        // Row 0 belongs to blade a in slot 1, the first devourable blade in inventory order.
        click(mc.f_91080_.m_6702_().get(0)); // blade a
        assertTrue(player.m_150109_().m_8020_(1).m_41619_());
        // Kills and souls come over doubled (10 to 20, 20 to 40), while refine, max damage and
        // base attack are added once (3, 50, 2.5), and Fate is carried over.
        assertEquals(kills + 20, cs.getKillCount());
        assertEquals(souls + 40, cs.getProudSoulCount());
        assertEquals(refine + 3, cs.getRefine());
        assertEquals(max + 50, cs.getMaxDamage());
        assertEquals(atk + 2.5F, cs.getBaseAttackModifier(), 1e-4);
        assertTrue(cs.hasSpecialEffect(NrSpecialEffectsRegistry.Fate.getId()));
        game.tick(1); // the rows follow the inventory
        click(mc.f_91080_.m_6702_().get(0)); // blade c
        assertEquals(2, ChaosHandler.devouredCount(chaos));

        mc.m_91152_(new SEActiveScreen());
        game.tick(1);
        click(widget("screen.prinegorerouse.chaos.random.off", 0));
        assertTrue(ChaosHandler.isRandomMode(chaos), "toggle");
        // Index 1 picks the second equip button, which belongs to blade c's art in list order.
        click(widget("screen.prinegorerouse.chaos.equip", 1));
        assertEquals(c, cs.getSlashArtsKey(), "select");
        mc.renderFrame(0);
        click(widget("screen.prinegorerouse.chaos.sa_disable", 0));
        assertTrue(ChaosHandler.isSaDisabled(chaos, a), "disable");
        // Disabling adds SA_TOGGLE_COST to the balance and enabling takes it back, ending at
        // 1,000,000.
        assertEquals(1_000_000 + ChaosHandler.SA_TOGGLE_COST, AquaTimeData.get(player));
        mc.renderFrame(0);
        click(widget("screen.prinegorerouse.chaos.sa_enable", 0));
        assertFalse(ChaosHandler.isSaDisabled(chaos, a), "enable");
        assertEquals(1_000_000, AquaTimeData.get(player));
    }

    @Test
    void devourRowsScrolledUnderTheHeaderTakeNoClicks() {
        craftedChaos(0);
        // Twelve blades in slots 1 to 12 give more rows than fit, so the list can scroll.
        for (int slot = 1; slot <= 12; slot++) blade(ModItems.NR_BLADE.get(), slot, player);
        mc.m_91152_(new ChaosDevourScreen());
        game.tick(1);
        mc.f_91080_.m_6050_(200, 100, -4); // to the bottom: 70 pixels
        mc.renderFrame(0);
        // After scrolling to the bottom, row 2's top is at y = 28, under the header; a click at y
        // = 30 lands on that row yet must not devour the blade in slot 3.
        assertEquals(28, mc.f_91080_.m_6702_().get(2).m_252907_(), "row 2 sits under the header");
        mc.click(200, 30, 0);
        assertFalse(player.m_150109_().m_8020_(3).m_41619_(), "not devoured");
    }

    @Test
    void devourScreenSpringsEmptyTrapOnTheFifthClick() {
        ItemStack chaos = craftedChaos(0);
        blade(ModItems.NR_BLADE.get(), 2, player, NrSpecialEffectsRegistry.Empty);
        player.m_6756_(10);
        // This balance of 1000 is all taken by the trap and appears as the last term of the
        // devoured amount below.
        AquaTimeData.set(player, 1000);
        mc.m_91152_(new ChaosDevourScreen());
        game.tick(1);
        AbstractWidget trap = mc.f_91080_.m_6702_().get(0);

        // The trap counts clicks on the same widget, and only the fifth sends EmptyTrapPacket.
        for (int i = 0; i < 4; i++) click(trap);
        assertEquals(20F, player.m_21223_(), "four clicks do nothing");
        assertNotNull(mc.f_91080_);
        click(trap);
        assertNull(mc.f_91080_, "screen closed");
        assertEquals(1F, player.m_21223_(), "EmptyTrapPacket drained the player");
        assertEquals(0, player.f_36079_);
        assertEquals(0, player.m_36324_().m_38702_());
        assertEquals(0F, player.m_36324_().m_38722_());
        assertEquals(0, AquaTimeData.get(player));
        assertTrue(player.m_150109_().m_8020_(2).m_41619_());
        // (19 + 20 + 5) × 20 + 10 + 1000 = 880 + 10 + 1000 = 1890; the last term equals the
        // balance set before the trap, which is now 0.
        assertEquals((19 + 20 + 5) * 20 + 10 + 1000, ChaosHandler.devouredAqua(chaos));
        // The ban is set on the server and synced to the client state.
        assertTrue(AquaTimeData.isEmptyBanned(player));
        assertTrue(ClientAquaState.isEmptyBanned());
    }
}
