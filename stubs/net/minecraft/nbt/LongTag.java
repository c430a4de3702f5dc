// Stand-in for Minecraft's net.minecraft.nbt.LongTag (plain, for the mod's build and runs).
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long data;
    private LongTag(long v) { data = v; }
    /** valueOf */
    public static LongTag m_128882_(long v) { return new LongTag(v); }
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 4; }
    @Override public Tag m_6426_() { return this; }
}
