// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData (values per accessor with a dirty flag; plain).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, DataItem<?>> items = new LinkedHashMap<>();
    private boolean dirty;

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** defineId: ids continue from the nearest superclass that defined any */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        synchronized (LAST_ID) {
            int id = 0;
            if (LAST_ID.containsKey(clazz)) id = LAST_ID.get(clazz) + 1;
            else for (Class<?> c = clazz.getSuperclass(); c != null; c = c.getSuperclass())
                if (LAST_ID.containsKey(c)) { id = LAST_ID.get(c) + 1; break; }
            if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
            LAST_ID.put(clazz, id);
            return serializer.m_135021_(id);
        }
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (items.containsKey(key.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        items.put(key.m_135015_(), new DataItem<>(key, value));
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> item(EntityDataAccessor<T> key) {
        DataItem<T> i = (DataItem<T>) items.get(key.m_135015_());
        if (i == null) throw new IllegalArgumentException("Unknown data item " + key + " on " + entity);
        return i;
    }

    /** get */
    public <T> T m_135370_(EntityDataAccessor<T> key) { return item(key).value; }

    /** set: a changed value marks the data dirty and tells the entity */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { set(key, value, false); }

    /** set(key, value, force) */
    public <T> void set(EntityDataAccessor<T> key, T value, boolean force) {
        DataItem<T> i = item(key);
        if (force || !Objects.equals(value, i.value)) {
            i.value = value;
            i.dirty = true;
            dirty = true;
            if (entity != null) entity.m_7350_(key);
        }
    }

    /** isDirty */
    public boolean m_135352_() { return dirty; }
    /** isEmpty */
    public boolean m_135388_() { return items.isEmpty(); }

    /** stand-in only: clears the dirty flags (what sending the changes does) */
    public void clearDirty() { dirty = false; items.values().forEach(i -> i.dirty = false); }

    /** stand-in only: copies every value the other data also defines (the client mirror's sync); tells this entity of changes */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void copyFrom(SynchedEntityData other) {
        for (DataItem<?> o : other.items.values()) {
            DataItem mine = items.get(o.accessor.m_135015_());
            if (mine != null && !Objects.equals(mine.value, o.value)) {
                mine.value = ((EntityDataSerializer) o.accessor.m_135016_()).m_7020_(o.value);
                if (entity != null) entity.m_7350_(mine.accessor);
            }
        }
    }

    private static final class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        boolean dirty;
        DataItem(EntityDataAccessor<T> a, T v) { accessor = a; value = v; }
    }
}
