package net.dalmetro.prinegorerouse;

import static org.junit.jupiter.api.Assertions.*;

import launcher.Game;
import launcher.Launcher;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;
import net.dalmetro.prinegorerouse.aquatime.AquaTimeHandler;
import net.dalmetro.prinegorerouse.config.NRClientConfig;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.item.ModItems;
import net.dalmetro.prinegorerouse.registry.NrComboStateRegistry;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;
import net.dalmetro.prinegorerouse.registry.NrParticlesRegistry;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** J0 start and J36 configs: the launcher boots the mod as Forge would and a server ticks. */
class StartTest {

    @Test
    void bootRegistersEverythingAndServerTicks() {
        Game game = Launcher.start();
        assertSame(ModItems.CHAOS_BLADE.get(), BuiltInRegistries.f_257033_.m_7745_(prinegorerouse.prefix("chaos_blade")));
        assertEquals(prinegorerouse.prefix("fate_eye"), ForgeRegistries.ENTITY_TYPES.getKey(NrEntitiesRegistry.Fate_Eye));
        assertNotNull(SpecialEffect.get(NrSpecialEffectsRegistry.Porgatory.getId()));
        assertTrue(NrComboStateRegistry.OVER_THE_HORIZON.isPresent());
        assertTrue(NrParticlesRegistry.PARTICLES.getEntries().stream().allMatch(o -> o.isPresent()));
        assertEquals(9, NetworkPacketHandler.INSTANCE.messageCount());
        assertTrue(Launcher.subscriberClasses().contains(AquaTimeHandler.class));

        game.tick(5);
        assertEquals(5, game.server().m_129921_());
        assertSame(game.player(), game.server().m_6846_().m_11314_().get(0));
    }

    @Test
    void commonAndClientConfigsAreRegisteredAndRead() {
        Launcher.boot();
        assertEquals(2, Launcher.container().getConfigs().size());
        assertTrue(Launcher.container().getConfigs().stream().anyMatch(c -> c.getType() == ModConfig.Type.CLIENT
                && c.getSpec() == NRClientConfig.CLIENT_CONFIG));
        assertTrue(NRConfig.AQUA_PER_ITEM.get() > 0);
    }
}
