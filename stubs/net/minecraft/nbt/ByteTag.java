// Stand-in for Minecraft's net.minecraft.nbt.ByteTag (plain, for the mod's build and runs).
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte data;
    private ByteTag(byte v) { data = v; }
    /** valueOf */
    public static ByteTag m_128266_(byte v) { return new ByteTag(v); }
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 1; }
    @Override public Tag m_6426_() { return this; }
}
