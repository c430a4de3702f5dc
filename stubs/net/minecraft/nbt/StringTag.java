// Stand-in for Minecraft's net.minecraft.nbt.StringTag (plain, for the mod's build and runs).
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String data;
    private StringTag(String s) { data = s; }
    /** valueOf */
    public static StringTag m_129297_(String s) { return new StringTag(java.util.Objects.requireNonNull(s)); }
    @Override public byte m_7060_() { return TAG_STRING; }
    @Override public Tag m_6426_() { return this; }
    @Override public String m_7916_() { return data; }
    /**
     * Always double quotes, while the game uses single quotes if a double quote comes first.
     */
    @Override public String toString() { return '"' + data.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
    @Override public boolean equals(Object o) { return o instanceof StringTag s && s.data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
}
