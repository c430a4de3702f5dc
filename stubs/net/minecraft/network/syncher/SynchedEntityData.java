// Stand-in for Minecraft's net.minecraft.network.syncher.SynchedEntityData (values per accessor; plain).
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new LinkedHashMap<>();
    private final Map<Integer, EntityDataAccessor<?>> accessors = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    /** defineId: ids continue from the nearest superclass that defined any */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) {
        synchronized (LAST_ID) {
            int id = 0;
            for (Class<?> c = clazz; c != null; c = c.getSuperclass())
                if (LAST_ID.containsKey(c)) { id = LAST_ID.get(c) + 1; break; }
            if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
            LAST_ID.put(clazz, id);
            return new EntityDataAccessor<>(id, serializer);
        }
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        values.put(key.m_135015_(), value);
        accessors.put(key.m_135015_(), key);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.m_135015_())) throw new IllegalArgumentException("Unknown data item " + key.m_135015_() + " on " + entity);
        return (T) values.get(key.m_135015_());
    }

    /** set: a changed value tells the entity */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (!Objects.equals(m_135370_(key), value)) {
            values.put(key.m_135015_(), value);
            // Only the entity callback runs, and no dirty flag or packet data is kept, unlike
            // Minecraft, which marks the item dirty for the next sync.
            entity.m_7350_(key);
        }
    }

    /** stand-in only: copies the values the other data also defines (the client mirror's sync) and tells this entity */
    public void copyFrom(SynchedEntityData other) {
        other.values.forEach((id, v) -> {
            if (values.containsKey(id) && !Objects.equals(values.get(id), v)) {
                values.put(id, v);
                entity.m_7350_(accessors.get(id));
            }
        });
    }
}
