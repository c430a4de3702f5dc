// Stand-in for Minecraft's net.minecraft.nbt.FloatTag (plain, for the mod's build and runs).
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float data;
    private FloatTag(float v) { data = v; }
    /** valueOf */
    public static FloatTag m_128566_(float v) { return new FloatTag(v); }
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 5; }
    @Override public Tag m_6426_() { return this; }
}
