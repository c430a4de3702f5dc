// Stand-in for Minecraft's net.minecraft.nbt.NumericTag (plain, for the mod's build and runs).
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    /** getAsNumber */
    public abstract Number m_8103_();
    public long m_7046_() { return m_8103_().longValue(); }
    public int m_7047_() { return m_8103_().intValue(); }
    public byte m_7063_() { return m_8103_().byteValue(); }
    public double m_7061_() { return m_8103_().doubleValue(); }
    public float m_7057_() { return m_8103_().floatValue(); }
    @Override public String m_7916_() { return String.valueOf(m_8103_()); }
    /**
     * Plain number text, without the type suffix the game's SNBT adds.
     */
    @Override public String toString() { return m_7916_(); }
    @Override public boolean equals(Object o) { return o != null && o.getClass() == getClass() && ((NumericTag) o).m_8103_().equals(m_8103_()); }
    @Override public int hashCode() { return m_8103_().hashCode(); }
}
