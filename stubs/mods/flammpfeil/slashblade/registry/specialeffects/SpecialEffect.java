// Stand-in for SlashBlade's mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.registry.specialeffects;

import java.util.Objects;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SpecialEffect {
    public static final ResourceKey<Registry<SpecialEffect>> REGISTRY_KEY =
            ResourceKey.m_135788_(new ResourceLocation("slashblade", "special_effect"));

    private final int requestLevel;

    public SpecialEffect(int requestLevel) {
        this(requestLevel, false, false);
    }

    /**
     * The copiable and removable flags are ignored in this stub and have no getters, unlike
     * SlashBlade's SpecialEffect, which keeps both.
     */
    public SpecialEffect(int requestLevel, boolean isCopiable, boolean isRemovable) {
        this.requestLevel = requestLevel;
    }

    public int getRequestLevel() { return requestLevel; }

    // stand-in only: registry lookup, null when absent.
    public static SpecialEffect get(ResourceLocation id) {
        return id == null ? null : BuiltInRegistries.byKey(REGISTRY_KEY).m_6246_(ResourceKey.m_135785_(REGISTRY_KEY, id));
    }

    public static int getRequestLevel(ResourceLocation id) {
        return Objects.requireNonNull(get(id), "special effect " + id).getRequestLevel();
    }

    public static Component getDescription(ResourceLocation id) {
        Objects.requireNonNull(get(id), "special effect " + id);
        return Component.m_237115_("se." + id.m_135827_() + "." + id.m_135815_());
    }

    public static boolean isEffective(ResourceLocation id, int level) {
        return getRequestLevel(id) <= level;
    }
}
