// Stand-in for Minecraft's net.minecraft.world.level.storage.DimensionDataStorage (in memory; save() gives the tags).
package net.minecraft.world.level.storage;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {
    private final Map<String, SavedData> cache = new LinkedHashMap<>();
    private final Map<String, CompoundTag> saved;

    public DimensionDataStorage() { this(Map.of()); }
    /** stand-in only: starts from tags an earlier save() gave */
    public DimensionDataStorage(Map<String, CompoundTag> saved) { this.saved = new LinkedHashMap<>(saved); }

    /** computeIfAbsent(load, create, name) */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        T t = m_164858_(load, name);
        if (t == null) { t = create.get(); m_164855_(name, t); }
        return t;
    }

    /** get(load, name): the cached data, else the saved tag loaded, else null */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164858_(Function<CompoundTag, T> load, String name) {
        SavedData d = cache.get(name);
        if (d == null && saved.containsKey(name)) {
            d = load.apply(saved.get(name).m_128469_("data"));
            if (d != null) cache.put(name, d);
        }
        return (T) d;
    }

    /** set */
    public void m_164855_(String name, SavedData data) { cache.put(name, data); }

    /** stand-in only: writes every data (dirty or not) as {data: ...} tags by name and clears the dirty flags */
    public Map<String, CompoundTag> save() {
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            CompoundTag root = new CompoundTag();
            root.m_128365_("data", e.getValue().m_7176_(new CompoundTag()));
            saved.put(e.getKey(), root);
            e.getValue().m_77760_(false);
        }
        return new LinkedHashMap<>(saved);
    }
}
