/*
 * Two boot tests through the test launcher. The first checks that the items, entity types, special
 * effects, combo states and particles reached their registries, that the channel holds nine
 * messages and that AquaTimeHandler is a subscriber, then ticks the server. The second checks that
 * both configs are registered and that a rewritten common config file changes the absorb rate
 * after a reload. Each test starts its own game.
 */
package net.dalmetro.prinegorerouse;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;

import launcher.Game;
import launcher.Launcher;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;
import net.dalmetro.prinegorerouse.aquatime.AquaAbsorbPacket;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeData;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeHandler;
import net.dalmetro.prinegorerouse.config.NRClientConfig;
import net.dalmetro.prinegorerouse.item.ModItems;
import net.dalmetro.prinegorerouse.registry.NrComboStateRegistry;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;
import net.dalmetro.prinegorerouse.registry.NrParticlesRegistry;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** The start and the configs: the launcher boots the mod as Forge would and a server ticks. */
class StartTest {

    @Test
    void bootRegistersEverythingAndServerTicks() {
        Game game = Launcher.start();
        // assertSame, not equals: the RegistryObject must resolve to the very item the registry
        // holds under prinegorerouse:chaos_blade.
        assertSame(ModItems.CHAOS_BLADE.get(), BuiltInRegistries.f_257033_.m_7745_(prinegorerouse.prefix("chaos_blade")));
        assertEquals(prinegorerouse.prefix("fate_eye"), ForgeRegistries.ENTITY_TYPES.getKey(NrEntitiesRegistry.Fate_Eye));
        assertNotNull(SpecialEffect.get(NrSpecialEffectsRegistry.Porgatory.getId()));
        assertTrue(NrComboStateRegistry.OVER_THE_HORIZON.isPresent());
        // allMatch also passes when the particle register has no entries at all.
        assertTrue(NrParticlesRegistry.PARTICLES.getEntries().stream().allMatch(o -> o.isPresent()));
        // This has to change whenever NetworkPacketHandler registers one message more or fewer.
        assertEquals(9, NetworkPacketHandler.INSTANCE.messageCount());
        assertTrue(Launcher.subscriberClasses().contains(AquaTimeHandler.class));

        game.tick(5);
        game.stop();
    }

    @Test
    void commonAndClientConfigsAreRegisteredAndAnEditedFileIsFollowed() throws Exception {
        Game game = Launcher.start();
        // The CLIENT entry is expected from the constructor's client-only block, so this check
        // holds only when the launcher boots the client dist.
        assertEquals(2, Launcher.container().getConfigs().size());
        assertTrue(Launcher.container().getConfigs().stream().anyMatch(c -> c.getType() == ModConfig.Type.CLIENT
                && c.getSpec() == NRClientConfig.CLIENT_CONFIG));
        ModConfig common = Launcher.container().getConfigs().stream().filter(c -> c.getType() == ModConfig.Type.COMMON).findFirst().orElseThrow();
        Path file = common.getFullPath();
        String text = Files.readString(file);
        try {
            // Rewrites the first "aqua_per_item = <digits>" to 7, and load() rereads the file, so
            // the running config uses the new rate.
            Files.writeString(file, text.replaceFirst("aqua_per_item = \\d+", "aqua_per_item = 7"));
            common.load();
            ServerPlayer p = game.player();
            long before = AquaTimeData.get(p);
            p.f_36096_.m_142503_(new ItemStack(Items.f_42415_, 3)); // three diamonds absorbed at the file's rate
            NetworkPacketHandler.INSTANCE.sendToServer(new AquaAbsorbPacket());
            // Three items at the rate of 7 each give before + 21.
            assertEquals(before + 21, AquaTimeData.get(p));
        } finally {
            // Restoring the original text and reloading in finally keeps the edited rate out of
            // later runs, even when an assertion fails.
            Files.writeString(file, text);
            common.load();
        }
        game.stop();
    }
}
