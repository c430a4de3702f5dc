// Stand-in for Minecraft's net.minecraft.nbt.DoubleTag (plain, for the mod's build and runs).
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double data;
    private DoubleTag(double v) { data = v; }
    /** valueOf */
    public static DoubleTag m_128500_(double v) { return new DoubleTag(v); }
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 6; }
    @Override public Tag m_6426_() { return this; }
}
