// Stand-in for Minecraft's net.minecraft.core.Registry (plain, for the mod's build and runs).
package net.minecraft.core;

import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** getKey: id of a value, or null */
    ResourceLocation m_7981_(T value);
    /** getId: numeric id in registration order, -1 when absent */
    int m_7447_(T value);
    /** byId */
    T m_7942_(int id);
    /** get(ResourceKey), null when absent */
    T m_6246_(ResourceKey<T> key);
    /** get(ResourceLocation), null when absent */
    T m_7745_(ResourceLocation id);
    /** keySet */
    Set<ResourceLocation> m_6566_();
    /** containsKey */
    boolean m_7804_(ResourceLocation id);
    /** getHolderOrThrow */
    Holder.Reference<T> m_246971_(ResourceKey<T> key);
}
