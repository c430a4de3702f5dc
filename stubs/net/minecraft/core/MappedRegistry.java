// Stand-in for Minecraft's net.minecraft.core.MappedRegistry (plain store of entries, for the mod's build and runs).
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class MappedRegistry<T> implements Registry<T>, HolderLookup.RegistryLookup<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /** stand-in only: adds an entry; registering the same value again under its key returns its holder */
    public Holder.Reference<T> register(ResourceKey<T> k, T value) {
        Objects.requireNonNull(value, "value");
        Holder.Reference<T> old = byLocation.get(k.m_135782_());
        if (old != null) {
            if (old.m_203334_() == value) return old;
            throw new IllegalStateException("Duplicate key " + k.m_135782_() + " in " + key.m_135782_());
        }
        if (byValue.containsKey(value)) throw new IllegalStateException("Value already registered in " + key.m_135782_() + ": " + value);
        Holder.Reference<T> h = new Holder.Reference<>(k, value);
        byLocation.put(k.m_135782_(), h);
        byValue.put(value, h);
        byId.add(value);
        return h;
    }

    /** stand-in only */
    public Holder.Reference<T> register(ResourceLocation id, T value) { return register(ResourceKey.m_135785_(key, id), value); }

    @Override public ResourceKey<? extends Registry<T>> m_123023_() { return key; }
    @Override public ResourceKey<? extends Registry<T>> m_254879_() { return key; }
    @Override public ResourceLocation m_7981_(T value) { Holder.Reference<T> h = byValue.get(value); return h == null ? null : h.m_205785_().m_135782_(); }
    @Override public Optional<ResourceKey<T>> m_7854_(T value) { return Optional.ofNullable(byValue.get(value)).map(Holder.Reference::m_205785_); }
    @Override public int m_7447_(T value) { return value == null ? -1 : indexOf(value); }
    private int indexOf(T value) { for (int i = 0; i < byId.size(); i++) if (byId.get(i) == value) return i; return -1; }
    @Override public T m_7942_(int id) { return id >= 0 && id < byId.size() ? byId.get(id) : null; }
    @Override public T m_6246_(ResourceKey<T> k) { return k == null ? null : m_7745_(k.m_135782_()); }
    @Override public T m_7745_(ResourceLocation id) { Holder.Reference<T> h = id == null ? null : byLocation.get(id); return h == null ? null : h.m_203334_(); }
    @Override public Set<ResourceLocation> m_6566_() { return Collections.unmodifiableSet(byLocation.keySet()); }
    @Override public Set<Map.Entry<ResourceKey<T>, T>> m_6579_() {
        Set<Map.Entry<ResourceKey<T>, T>> s = new LinkedHashSet<>();
        for (Holder.Reference<T> h : byLocation.values()) s.add(Map.entry(h.m_205785_(), h.m_203334_()));
        return s;
    }
    @Override public Set<ResourceKey<T>> m_214010_() {
        Set<ResourceKey<T>> s = new LinkedHashSet<>();
        for (Holder.Reference<T> h : byLocation.values()) s.add(h.m_205785_());
        return s;
    }
    @Override public boolean m_7804_(ResourceLocation id) { return byLocation.containsKey(id); }
    @Override public boolean m_142003_(ResourceKey<T> k) { return byLocation.containsKey(k.m_135782_()); }
    @Override public int m_13562_() { return byId.size(); }
    @Override public Stream<T> m_123024_() { return new ArrayList<>(byId).stream(); }
    @Override public Iterator<T> iterator() { return Collections.unmodifiableList(new ArrayList<>(byId)).iterator(); }
    @Override public Stream<Holder.Reference<T>> m_203611_() { return new ArrayList<>(byLocation.values()).stream(); }
    @Override public Stream<Holder.Reference<T>> m_214062_() { return m_203611_(); }
    @Override public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> k) { return Optional.ofNullable(byLocation.get(k.m_135782_())); }
    @Override public Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> k) { return m_203636_(k); }
    @Override public Holder<T> m_263177_(T value) { Holder.Reference<T> h = byValue.get(value); return h != null ? h : Holder.m_205709_(value); }
    @Override public HolderLookup.RegistryLookup<T> m_255303_() { return this; }
    @Override public String toString() { return "Registry[" + key.m_135782_() + "]"; }
}
