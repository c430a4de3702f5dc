// Stand-in for Forge's net.minecraftforge.registries.ForgeRegistry: here a view over the one vanilla-style registry for its key (plain).
package net.minecraftforge.registries;

import java.util.*;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;

    @SuppressWarnings("unchecked")
    public ForgeRegistry(ResourceKey<? extends Registry<V>> key) { this.key = (ResourceKey<Registry<V>>) key; }

    /** stand-in only: the backing registry. */
    public MappedRegistry<V> registry() { return BuiltInRegistries.byKey(key); }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Override public V getValue(ResourceLocation id) { return registry().m_7745_(id); }
    @Override public ResourceLocation getKey(V value) { return registry().m_7981_(value); }
    @Override public Collection<V> getValues() { return registry().m_123024_().toList(); }
    @Override public Iterator<V> iterator() { return registry().iterator(); }
    @Override public String toString() { return "ForgeRegistry[" + key.m_135782_() + "]"; }
}
