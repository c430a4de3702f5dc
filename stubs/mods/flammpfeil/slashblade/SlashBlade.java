// Stand-in for SlashBlade's mods.flammpfeil.slashblade.SlashBlade (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade;

import mods.flammpfeil.slashblade.entity.EntitySlashEffect;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.resources.RegistryDataLoader;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;

public class SlashBlade {
    private static boolean booted;

    // stand-in only: SlashBlade's own mod construction (data-pack registry, forge-bus hooks); idempotent.
    public static synchronized void bootstrap() {
        if (booted) return;
        booted = true;
        RegistryDataLoader.register(SlashBladeDefinition.REGISTRY_KEY, SlashBladeDefinition::fromJson);
        MinecraftForge.EVENT_BUS.register(SlashBladeHooks.class);
    }

    public static Registry<SlashBladeDefinition> getSlashBladeDefinitionRegistry(Level level) {
        return level.m_9598_().m_175515_(SlashBladeDefinition.REGISTRY_KEY);
    }

    public static HolderLookup.RegistryLookup<SlashBladeDefinition> getSlashBladeDefinitionRegistry(HolderLookup.Provider access) {
        return access.m_255025_(SlashBladeDefinition.REGISTRY_KEY);
    }

    public static class RegistryEvents {
        public static final EntityType<EntitySlashEffect> SlashEffect = EntityType.Builder
                .<EntitySlashEffect>m_20704_(EntitySlashEffect::new, MobCategory.MISC).m_20699_(3.0F, 3.0F)
                .m_20712_("slashblade:slasheffect");
    }
}
