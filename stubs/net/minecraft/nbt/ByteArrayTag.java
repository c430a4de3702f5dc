// Stand-in for Minecraft's net.minecraft.nbt.ByteArrayTag (plain, for the mod's build and runs).
package net.minecraft.nbt;

public class ByteArrayTag implements Tag {
    private final byte[] data;
    public ByteArrayTag(byte[] d) { data = d; }
    /** getAsByteArray */
    public byte[] m_128227_() { return data; }
    @Override public byte m_7060_() { return TAG_BYTE_ARRAY; }
    @Override public Tag m_6426_() { return new ByteArrayTag(data.clone()); }
    @Override public String toString() { return java.util.Arrays.toString(data); }
    @Override public boolean equals(Object o) { return o instanceof ByteArrayTag t && java.util.Arrays.equals(t.data, data); }
    @Override public int hashCode() { return java.util.Arrays.hashCode(data); }
}
