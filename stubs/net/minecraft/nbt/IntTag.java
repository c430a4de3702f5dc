// Stand-in for Minecraft's net.minecraft.nbt.IntTag (plain, for the mod's build and runs).
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int data;
    private IntTag(int v) { data = v; }
    /** valueOf */
    public static IntTag m_128679_(int v) { return new IntTag(v); }
    @Override public Number m_8103_() { return data; }
    @Override public byte m_7060_() { return 3; }
    @Override public Tag m_6426_() { return this; }
}
