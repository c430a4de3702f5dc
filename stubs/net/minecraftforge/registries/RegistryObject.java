// Stand-in for Forge's net.minecraftforge.registries.RegistryObject (plain, for the mod's build and runs).
package net.minecraftforge.registries;

import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A registry entry looked up by id; present once RegisterEvent has put it in its registry. */
public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<T> key;
    private final ResourceKey<? extends Registry<?>> registryKey;
    private T value;

    @SuppressWarnings({"unchecked", "rawtypes"})
    private RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
        this.key = (ResourceKey<T>) ResourceKey.m_135785_((ResourceKey) registryKey, name);
    }

    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey, String modid) {
        return new RegistryObject<>(name, registryKey);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private T lookup() {
        // Forge refreshes the held value when its registry fires; this stub looks the id up on
        // first use and keeps the first non-null result from then on.
        if (value == null) value = (T) BuiltInRegistries.byKey((ResourceKey) registryKey).m_7745_(name);
        return value;
    }

    @Override
    public T get() {
        return Objects.requireNonNull(lookup(), () -> "Registry Object not present: " + name);
    }

    public boolean isPresent() { return lookup() != null; }
    public ResourceLocation getId() { return name; }

    @Override public boolean equals(Object o) { return o instanceof RegistryObject<?> r && r.key.equals(key); }
    @Override public int hashCode() { return key.hashCode(); }
    @Override public String toString() { return "RegistryObject[" + registryKey.m_135782_() + " / " + name + "]"; }
}
