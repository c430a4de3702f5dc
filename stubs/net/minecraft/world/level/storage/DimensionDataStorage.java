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

    /** stand-in only: starts from tags an earlier save() gave */
    public DimensionDataStorage(Map<String, CompoundTag> saved) { this.saved = new LinkedHashMap<>(saved); }

    /** computeIfAbsent(load, create, name): the cached data, else the saved tag loaded, else a new one */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> saved.containsKey(n) ? load.apply(saved.get(n).m_128469_("data")) : create.get());
    }

    /** stand-in only: writes every data as {data: ...} by name and clears the dirty flags */
    public Map<String, CompoundTag> save() {
        cache.forEach((name, d) -> {
            CompoundTag root = new CompoundTag();
            root.m_128365_("data", d.m_7176_(new CompoundTag()));
            saved.put(name, root);
            d.m_77760_(false);
        });
        return new LinkedHashMap<>(saved);
    }
}
