// Stand-in for SlashBlade's mods.flammpfeil.slashblade.registry.ComboStateRegistry (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.registry;

import mods.flammpfeil.slashblade.registry.combo.ComboState;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ComboStateRegistry {
    public static final ResourceKey<Registry<ComboState>> REGISTRY_KEY =
            ResourceKey.m_135788_(new ResourceLocation("slashblade", "combo_state"));
    public static final ResourceLocation NONE = new ResourceLocation("slashblade", "none");

    // stand-in only: registry lookup, null when absent.
    public static ComboState get(ResourceLocation id) {
        return id == null ? null : BuiltInRegistries.byKey(REGISTRY_KEY).m_6246_(ResourceKey.m_135785_(REGISTRY_KEY, id));
    }
}
