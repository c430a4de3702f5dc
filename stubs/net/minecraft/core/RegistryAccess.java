// Stand-in for Minecraft's net.minecraft.core.RegistryAccess (plain, for the mod's build and runs).
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    /** registryOrThrow */
    <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key);

    @SuppressWarnings("unchecked")
    @Override default <T> HolderLookup.RegistryLookup<T> m_255025_(ResourceKey<? extends Registry<? extends T>> key) {
        return (MappedRegistry<T>) this.<T>m_175515_(key);
    }

    /** stand-in only: an access over the given registries; other keys come from BuiltInRegistries.byKey */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static RegistryAccess of(Map<ResourceKey<?>, Registry<?>> registries) {
        Map<ResourceKey<?>, Registry<?>> copy = new LinkedHashMap<>(registries);
        return new RegistryAccess() {
            @Override public <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
                Registry<?> r = copy.get(key);
                return r != null ? (Registry<E>) r : (Registry<E>) BuiltInRegistries.byKey((ResourceKey) key);
            }
        };
    }
}
