// Stand-in for Minecraft's net.minecraft.core.RegistryAccess (plain, for the mod's build and runs).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    /** registry */
    <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key);

    /** registryOrThrow */
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        return this.<E>m_6632_(key).orElseThrow(() -> new IllegalStateException("Missing registry: " + key));
    }

    @Override
    default <T> Optional<HolderLookup.RegistryLookup<T>> m_254861_(ResourceKey<? extends Registry<? extends T>> key) {
        return this.<T>m_6632_(key).map(Registry::m_255303_);
    }

    /** stand-in only: an access over the given registries; other keys come from BuiltInRegistries.byKey */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static RegistryAccess of(Map<ResourceKey<?>, Registry<?>> registries) {
        Map<ResourceKey<?>, Registry<?>> copy = new LinkedHashMap<>(registries);
        return new RegistryAccess() {
            @Override public <E> Optional<Registry<E>> m_6632_(ResourceKey<? extends Registry<? extends E>> key) {
                Registry<?> r = copy.get(key);
                return Optional.of(r != null ? (Registry<E>) r : (Registry<E>) BuiltInRegistries.byKey((ResourceKey) key));
            }
        };
    }
}
