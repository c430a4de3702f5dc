// Stand-in for Minecraft's net.minecraft.core.HolderLookup (plain, for the mod's build and runs).
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> {
    /** listElements */
    Stream<Holder.Reference<T>> m_214062_();
    /** get */
    Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> key);
    /** getOrThrow */
    default Holder.Reference<T> m_255043_(ResourceKey<T> key) {
        return m_254902_(key).orElseThrow(() -> new IllegalStateException("Missing element " + key));
    }
    /** listElementIds */
    default Stream<ResourceKey<T>> m_214063_() { return m_214062_().map(Holder.Reference::m_205785_); }

    interface RegistryLookup<T> extends HolderLookup<T> {
        /** key */
        ResourceKey<? extends Registry<? extends T>> m_254879_();
    }

    interface Provider {
        /** lookup */
        <T> Optional<RegistryLookup<T>> m_254861_(ResourceKey<? extends Registry<? extends T>> key);
        /** lookupOrThrow */
        default <T> RegistryLookup<T> m_255025_(ResourceKey<? extends Registry<? extends T>> key) {
            return this.<T>m_254861_(key).orElseThrow(() -> new IllegalStateException("Registry " + key.m_135782_() + " not found"));
        }
        default <T> RegistryLookup<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) { return m_255025_(key); }
    }
}
