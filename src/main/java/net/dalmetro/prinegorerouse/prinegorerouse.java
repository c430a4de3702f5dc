/*
 * Mod entry point that Forge constructs once while loading the mod. The constructor attaches every
 * deferred register to the mod event bus, registers the common config, and, on the client only,
 * registers the client config and a listener that keeps the loaded client config. The network
 * channel is set up last. prefix builds ids in the mod's namespace, and StartTest relies on it for
 * lookups. All registers here must be attached before the mod bus fires its registry events, which
 * is why this work sits in the constructor.
 */
package net.dalmetro.prinegorerouse;

import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.dalmetro.prinegorerouse.config.NRClientConfig;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.data.NRBladeShapedRecipeSerializer;
import net.dalmetro.prinegorerouse.item.ModItems;
import net.dalmetro.prinegorerouse.registry.NrComboStateRegistry;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;
import net.dalmetro.prinegorerouse.registry.NrParticlesRegistry;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;

import org.slf4j.Logger;

@Mod(prinegorerouse.MODID)
public class prinegorerouse {
    /**
     * Must equal the namespace string each DeferredRegister and NrEntityRenderers use; otherwise
     * ids built by prefix would not match the registered entries.
     */
    public static final String MODID = "prinegorerouse";
    public static final Logger LOGGER = LogUtils.getLogger();

    public prinegorerouse() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Entries become live only once each register is attached to the mod bus.
        ModItems.ITEMS.register(modBus);
        NrSpecialEffectsRegistry.SPECIAL_EFFECT.register(modBus);
        NrEntitiesRegistry.ENTITIES.register(modBus);
        NrParticlesRegistry.PARTICLES.register(modBus);
        NrComboStateRegistry.COMBO_STATES.register(modBus);
        NrComboStateRegistry.SLASH_ARTS.register(modBus);
        NRBladeShapedRecipeSerializer.RECIPE_SERIALIZERS.register(modBus);

        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, NRConfig.COMMON_CONFIG);
        // The nested supplier keeps client-only classes such as NRClientConfig from loading on a
        // dedicated server; the inner lambda runs only on the client dist.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            NRClientConfig.register();
            // The loaded client config is kept so screens can save edits back to its file.
            modBus.addListener(EventPriority.NORMAL, false, ModConfigEvent.Loading.class,
                    e -> NRClientConfig.capture(e.getConfig()));
        });
        // StartTest expects nine messages on this channel after boot, so adding or removing a
        // packet here changes that test.
        NetworkPacketHandler.register();
    }

    /**
     * Builds "prinegorerouse:<path>"; for example, prefix("fate_eye") gives
     * prinegorerouse:fate_eye, the key the entity-type test looks up.
     */
    public static ResourceLocation prefix(String path) {
        return new ResourceLocation(MODID, path);
    }
}
