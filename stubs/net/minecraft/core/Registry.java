// Stand-in for Minecraft's net.minecraft.core.Registry (plain, for the mod's build and runs).
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    /** key: this registry's key */
    ResourceKey<? extends Registry<T>> m_123023_();
    /** getKey: id of a value, or null */
    ResourceLocation m_7981_(T value);
    /** getResourceKey */
    Optional<ResourceKey<T>> m_7854_(T value);
    /** getId: numeric id in registration order, -1 when absent */
    int m_7447_(T value);
    /** byId */
    T m_7942_(int id);
    /** get(ResourceKey) */
    T m_6246_(ResourceKey<T> key);
    /** get(ResourceLocation) */
    T m_7745_(ResourceLocation id);
    /** getOptional(ResourceLocation) */
    default Optional<T> m_6612_(ResourceLocation id) { return Optional.ofNullable(m_7745_(id)); }
    /** getOptional(ResourceKey) */
    default Optional<T> m_123009_(ResourceKey<T> key) { return Optional.ofNullable(m_6246_(key)); }
    /** keySet */
    Set<ResourceLocation> m_6566_();
    /** entrySet */
    Set<Map.Entry<ResourceKey<T>, T>> m_6579_();
    /** registryKeySet */
    Set<ResourceKey<T>> m_214010_();
    /** containsKey(ResourceLocation) */
    boolean m_7804_(ResourceLocation id);
    /** containsKey(ResourceKey) */
    boolean m_142003_(ResourceKey<T> key);
    /** size */
    int m_13562_();
    /** stream */
    Stream<T> m_123024_();
    /** holders */
    Stream<Holder.Reference<T>> m_203611_();
    /** getHolder(ResourceKey) */
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key);
    /** getHolderOrThrow */
    default Holder.Reference<T> m_246971_(ResourceKey<T> key) {
        return m_203636_(key).orElseThrow(() -> new IllegalStateException("Missing key in " + m_123023_() + ": " + key));
    }
    /** wrapAsHolder */
    Holder<T> m_263177_(T value);
    /** asLookup */
    HolderLookup.RegistryLookup<T> m_255303_();
}
