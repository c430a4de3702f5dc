// Stand-in for Minecraft's net.minecraft.core.MappedRegistry (plain store of entries, for the mod's build and runs).
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Unlike the game's registry, this one never freezes, so entries can be added at any point, and
 * each holder is bound to its value when created.
 */
public class MappedRegistry<T> implements Registry<T>, HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, ResourceKey<T>> byValue = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /** stand-in only: adds an entry; registering the same value again under its key returns its holder */
    public Holder.Reference<T> register(ResourceKey<T> k, T value) {
        Holder.Reference<T> old = byLocation.get(k.m_135782_());
        if (old != null && old.m_203334_() == value) return old;
        if (old != null || byValue.containsKey(value)) throw new IllegalStateException("Duplicate entry " + k.m_135782_() + " in " + key.m_135782_());
        Holder.Reference<T> h = new Holder.Reference<>(k, Objects.requireNonNull(value));
        byLocation.put(k.m_135782_(), h);
        byValue.put(value, k);
        byId.add(value);
        return h;
    }

    /** stand-in only */
    public Holder.Reference<T> register(ResourceLocation id, T value) { return register(ResourceKey.m_135785_(key, id), value); }

    @Override public ResourceLocation m_7981_(T value) { ResourceKey<T> k = byValue.get(value); return k == null ? null : k.m_135782_(); }
    @Override public int m_7447_(T value) { return byValue.containsKey(value) ? byId.indexOf(value) : -1; }
    @Override public T m_7942_(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }
    @Override public T m_6246_(ResourceKey<T> k) { return k == null ? null : m_7745_(k.m_135782_()); }
    @Override public T m_7745_(ResourceLocation id) { Holder.Reference<T> h = id == null ? null : byLocation.get(id); return h == null ? null : h.m_203334_(); }
    @Override public Set<ResourceLocation> m_6566_() { return Collections.unmodifiableSet(byLocation.keySet()); }
    @Override public boolean m_7804_(ResourceLocation id) { return byLocation.containsKey(id); }
    public Stream<T> m_123024_() { return List.copyOf(byId).stream(); }
    @Override public Iterator<T> iterator() { return List.copyOf(byId).iterator(); }
    @Override public Stream<Holder.Reference<T>> m_214062_() { return List.copyOf(byLocation.values()).stream(); }
    @Override public Holder.Reference<T> m_246971_(ResourceKey<T> k) {
        Holder.Reference<T> h = byLocation.get(k.m_135782_());
        if (h == null) throw new IllegalStateException("Missing key in " + key.m_135782_() + ": " + k);
        return h;
    }
    @Override public String toString() { return "Registry[" + key.m_135782_() + "]"; }
}
