// Stand-in for SlashBlade's mods.flammpfeil.slashblade.registry.SlashArtsRegistry (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.registry;

import mods.flammpfeil.slashblade.slasharts.SlashArts;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SlashArtsRegistry {
    public static final ResourceKey<Registry<SlashArts>> REGISTRY_KEY =
            ResourceKey.m_135788_(new ResourceLocation("slashblade", "slash_arts"));

    // stand-in only: registry lookup, null when absent.
    public static SlashArts get(ResourceLocation id) {
        return id == null ? null : BuiltInRegistries.byKey(REGISTRY_KEY).m_6246_(ResourceKey.m_135785_(REGISTRY_KEY, id));
    }
}
