/*
 * Tests the FE-powered blade, the energy bar and line that only Clear shows, the crafted chaos
 * blade's attack value, and the JEI restart on a resource reload, each on its own started game.
 * The power tests go through the real key press and a one-tick wait, so the packet round trip is
 * part of the test. Paying follows a fixed order: FE first, then Aqua-Time when FE is short, and a
 * refusal when both are short. A powered blade then draws a standby amount from FE every tick
 * until it runs dry.
 */
package net.dalmetro.prinegorerouse.energy;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import launcher.Game;
import launcher.Launcher;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.data.ChaosDamageSavedData;
import net.dalmetro.prinegorerouse.data.NRBladeShapedRecipe;
import net.dalmetro.prinegorerouse.item.ItemFEBlade;
import net.dalmetro.prinegorerouse.item.ModItems;
import net.dalmetro.prinegorerouse.prinegorerouse;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** The energy blade, Clear's energy bar, and the blade-recipe reload. */
class EnergyBladeTest {

    /** Puts a fresh blade carrying the effects in the player's selected hotbar slot. */
    static ItemStack hold(ServerPlayer player, Item item, ResourceLocation... effects) {
        // Set before the stack exists, so the stack never gets a chaos-conversion roll and keeps
        // the exact item and effects.
        player.getPersistentData().m_128379_("prinegorerouse_chaos_converted", true); // no chaos-conversion roll
        ItemStack blade = new ItemStack(item);
        blade.getCapability(ItemSlashBlade.BLADESTATE).ifPresent(s -> { for (ResourceLocation e : effects) s.addSpecialEffect(e); });
        // Slot 0 is made the selected slot before the blade goes there, so the blade is the held
        // item that the key press and ticks act on.
        player.m_150109_().f_35977_ = 0;
        player.m_150109_().m_6836_(0, blade);
        return blade;
    }

    private static FEBladeStorage fe(ItemStack blade) {
        // Casts the energy capability to the mod's storage type; a stack without the capability
        // gives null, and the first use of it would throw.
        return (FEBladeStorage) blade.getCapability(ForgeCapabilities.ENERGY).orElse(null);
    }

    /** The power key, as the player presses it; the packet is handled within the tick. */
    private static void pressPower(Game game) {
        game.minecraft().pressKey(GLFW.GLFW_KEY_P);
        game.tick(1);
    }

    @Test
    void powerKeySwitchesByFeElseAquaRefusesWhenBothShortAndDrawsStandby() {
        Game game = Launcher.start();
        ServerPlayer player = game.player();
        ItemStack blade = hold(player, ModItems.CHAOS_BLADE.get());
        FEBladeStorage fe = fe(blade);
        // POWERUP_EXTRACT plus 100: switching on by FE should leave exactly 100.
        fe.receiveEnergy(ItemFEBlade.POWERUP_EXTRACT + 100, false);
        AquaTimeData.set(player, 0);

        pressPower(game); // on, paid in FE
        assertTrue(fe.isPowered());
        assertEquals(100, fe.getEnergyStored());
        ItemStack copy = blade.m_41777_(); // energy and switch travel in the stack's tag
        // A copy of the stack shows the same switch state and energy.
        assertTrue(fe(copy).isPowered());
        assertEquals(100, fe(copy).getEnergyStored());
        game.tick(5); // standby draw
        // Five ticks at STANDBY_EXTRACT each.
        assertEquals(100 - 5 * ItemFEBlade.STANDBY_EXTRACT, fe.getEnergyStored());
        pressPower(game); // off
        assertFalse(fe.isPowered());
        int left = fe.getEnergyStored();

        // FE is now below the switch-on price, and Aqua-Time holds exactly that price, so paying
        // in Aqua-Time brings it to 0.
        AquaTimeData.set(player, ItemFEBlade.POWERUP_EXTRACT);
        pressPower(game); // FE short: paid in Aqua-Time
        assertTrue(fe.isPowered());
        assertEquals(0, AquaTimeData.get(player));
        assertEquals(left, fe.getEnergyStored());
        // The +1 covers the division rounding down: with 95 left and a standby draw of 10, 95 / 10
        // + 1 = 10 ticks empties the blade.
        game.tick(left / ItemFEBlade.STANDBY_EXTRACT + 1); // runs dry and switches off
        assertEquals(0, fe.getEnergyStored());
        assertFalse(fe.isPowered());

        pressPower(game); // both short: refused
        assertFalse(fe.isPowered());
        // A refused press must leave the Aqua-Time balance untouched.
        assertEquals(0, AquaTimeData.get(player));
    }

    @Test
    void craftingTheChaosBladeBakesTheWorldsChaosAttack() {
        Game game = Launcher.start();
        ServerLevel level = game.player().m_284548_();
        Recipe<?> recipe = level.m_7465_().byId(prinegorerouse.prefix("chaos_blade")).orElseThrow();
        assertInstanceOf(NRBladeShapedRecipe.class, recipe);
        ItemStack out = recipe.m_8043_(level.m_9598_()).m_41777_();
        out.m_41720_().m_7836_(out, level, game.player()); // the result slot's onCraftedBy
        float chaos = ChaosDamageSavedData.get(level).crafted();
        assertTrue(out.m_150930_(ModItems.CHAOS_BLADE.get()));
        // The crafted value is kept per world by ChaosDamageSavedData and must land between 10 and
        // 100, ends included.
        assertTrue(chaos >= 10 && chaos <= 100);
        ISlashBladeState state = out.m_41777_().getCapability(ItemSlashBlade.BLADESTATE).orElse(null);
        // Read from a copy, the base attack must equal the world's crafted value.
        assertEquals(chaos, state.getBaseAttackModifier());
        // the rest comes from the blade's definition, data/prinegorerouse/slashblade/named_blades/chaos_blade.json
        assertEquals("item.prinegorerouse.chaos_blade", state.getTranslationKey());
        assertTrue(state.hasSpecialEffect(NrSpecialEffectsRegistry.CHAOS.getId()));
        assertEquals(prinegorerouse.prefix("model/named/custom/chaos_blade/model.obj"), state.getModel().orElseThrow());
    }

    @Test
    void energyBarAndLineShowOnlyWithClear() {
        Game game = Launcher.start();
        ItemStack plain = new ItemStack(ModItems.CHAOS_BLADE.get());
        ItemStack clear = hold(game.player(), ModItems.CHAOS_BLADE.get(), NrSpecialEffectsRegistry.Clear.getId());
        // A plain blade, with no Clear, gives false for both the bar query and the energy line;
        // the blade carrying Clear gives true for both.
        assertFalse(plain.m_41720_().m_142522_(plain));
        assertFalse(hasEnergyLine(game, plain));
        assertTrue(clear.m_41720_().m_142522_(clear));
        assertTrue(hasEnergyLine(game, clear));
    }

    private static boolean hasEnergyLine(Game game, ItemStack blade) {
        List<Component> lines = new ArrayList<>();
        // Fills a fresh list from the item's tooltip method, with a supplier that always answers
        // false, then looks for CAPACITY's digits anywhere in any line.
        blade.m_41720_().m_7373_(blade, game.minecraft().f_91073_, lines, () -> false);
        return lines.stream().anyMatch(c -> c.getString().contains(String.valueOf(ItemFEBlade.CAPACITY)));
    }

    @Test
    void dataPackSyncSendsReloadPacketThatRestartsJei() {
        Game game = Launcher.start();
        int starts = Launcher.jeiStarts();
        game.server().reloadResources();
        // One reload must start JEI exactly once more; a double restart would fail this too.
        assertEquals(starts + 1, Launcher.jeiStarts());
    }
}
