package net.dalmetro.prinegorerouse.data.builtin;

import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.resources.ResourceKey;
import net.dalmetro.prinegorerouse.prinegorerouse;

/**
 * Keys of the mod's blade definitions; the definitions themselves are data files under
 * data/prinegorerouse/, loaded by SlashBlade's definition registry.
 */
public final class NrBladeBuiltInRegistry {

    public static final ResourceKey<SlashBladeDefinition> CHAOS_BLADE =
            ResourceKey.m_135785_(SlashBladeDefinition.REGISTRY_KEY, prinegorerouse.prefix("chaos_blade"));

    private NrBladeBuiltInRegistry() {}
}
