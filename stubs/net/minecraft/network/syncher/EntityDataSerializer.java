// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer (plain, for the mod's build and runs).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** copy: values are immutable here except where a serializer says otherwise */
    default T m_7020_(T value) { return value; }
    /** createAccessor */
    default EntityDataAccessor<T> m_135021_(int id) { return new EntityDataAccessor<>(id, this); }
}
