// Stand-in for Minecraft's net.minecraft.nbt.IntArrayTag (plain, for the mod's build and runs).
package net.minecraft.nbt;

public class IntArrayTag implements Tag {
    private final int[] data;
    public IntArrayTag(int[] d) { data = d; }
    /** getAsIntArray */
    public int[] m_128648_() { return data; }
    @Override public byte m_7060_() { return TAG_INT_ARRAY; }
    @Override public Tag m_6426_() { return new IntArrayTag(data.clone()); }
    /**
     * Prints [1, 2] rather than the game's [I;1,2] form.
     */
    @Override public String toString() { return java.util.Arrays.toString(data); }
    @Override public boolean equals(Object o) { return o instanceof IntArrayTag t && java.util.Arrays.equals(t.data, data); }
    @Override public int hashCode() { return java.util.Arrays.hashCode(data); }
}
