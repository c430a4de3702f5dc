package net.dalmetro.prinegorerouse.utils;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.level.Level;

public final class DamageTypeHolderUtils {

    private DamageTypeHolderUtils() {}

    /**
     * The level's damage-type holder for an id; an id without a namespace is a vanilla one, so
     * "out_of_world" and "minecraft:out_of_world" are the same. Throws if the type is unknown.
     */
    public static Holder<DamageType> getHolder(Level level, String id) {
        return level.m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation(id)));
    }
}
