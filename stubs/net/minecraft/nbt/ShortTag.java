// Stand-in for Minecraft's net.minecraft.nbt.ShortTag (plain, for the mod's build and runs).
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short data;
    private ShortTag(short v) { data = v; }
    /** valueOf */
    public static ShortTag m_129258_(short v) { return new ShortTag(v); }
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 2; }
    @Override public Tag m_6426_() { return this; }
}
