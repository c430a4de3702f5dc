// Stand-in for Minecraft's net.minecraft.nbt.CompoundTag (plain, for the mod's build and runs).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, unlike the game's HashMap-backed compound, so key order in printed
     * and written output is stable here.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {}

    @Override public byte m_7060_() { return TAG_COMPOUND; }

    @Override public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.m_6426_()));
        return c;
    }

    /** getAllKeys */
    public Set<String> m_128431_() { return tags.keySet(); }
    /** isEmpty */
    public boolean m_128456_() { return tags.isEmpty(); }
    /** get */
    public Tag m_128423_(String k) { return tags.get(k); }
    /** contains */
    public boolean m_128441_(String k) { return tags.containsKey(k); }
    /** contains(key, type); 99 = any number */
    public boolean m_128425_(String k, int type) {
        int t = tags.containsKey(k) ? tags.get(k).m_7060_() : TAG_END;
        return t == type || (type == TAG_ANY_NUMERIC && t >= TAG_BYTE && t <= TAG_DOUBLE);
    }
    /** remove */
    public void m_128473_(String k) { tags.remove(k); }
    /** put */
    public Tag m_128365_(String k, Tag v) { return tags.put(k, java.util.Objects.requireNonNull(v)); }

    public void m_128344_(String k, byte v) { tags.put(k, ByteTag.m_128266_(v)); }
    public void m_128405_(String k, int v) { tags.put(k, IntTag.m_128679_(v)); }
    public void m_128356_(String k, long v) { tags.put(k, LongTag.m_128882_(v)); }
    public void m_128350_(String k, float v) { tags.put(k, FloatTag.m_128566_(v)); }
    public void m_128359_(String k, String v) { tags.put(k, StringTag.m_129297_(v)); }
    public void m_128379_(String k, boolean v) { m_128344_(k, (byte) (v ? 1 : 0)); }
    public void m_128385_(String k, int[] v) { tags.put(k, new IntArrayTag(v)); }
    /** putUUID (as int array, like the game) */
    public void m_128362_(String k, UUID u) {
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        m_128385_(k, new int[]{(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    private NumericTag num(String k) { return tags.get(k) instanceof NumericTag n ? n : null; }
    public byte m_128445_(String k) { NumericTag n = num(k); return n == null ? 0 : n.m_7063_(); }
    public int m_128451_(String k) { NumericTag n = num(k); return n == null ? 0 : n.m_7047_(); }
    public long m_128454_(String k) { NumericTag n = num(k); return n == null ? 0L : n.m_7046_(); }
    public float m_128457_(String k) { NumericTag n = num(k); return n == null ? 0f : n.m_7057_(); }
    public boolean m_128471_(String k) { return m_128445_(k) != 0; }
    public String m_128461_(String k) { return tags.get(k) instanceof StringTag s ? s.m_7916_() : ""; }
    public int[] m_128465_(String k) { return tags.get(k) instanceof IntArrayTag t ? t.m_128648_() : new int[0]; }
    /** hasUUID */
    public boolean m_128403_(String k) { return tags.get(k) instanceof IntArrayTag t && t.m_128648_().length == 4; }
    /** getUUID */
    public UUID m_128342_(String k) {
        int[] a = m_128465_(k);
        if (a.length != 4) throw new IllegalArgumentException("Expected UUID-Array to be of length 4, but found " + a.length + ".");
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }
    /** getCompound: the stored compound itself, or a new unattached one */
    public CompoundTag m_128469_(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    /** getList(key, elementType): the stored list when its elements have that type (or it is empty), else a new unattached one */
    public ListTag m_128437_(String k, int type) {
        if (tags.get(k) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == type)) return l;
        return new ListTag();
    }

    /**
     * Unlike the game's SNBT text, numbers carry no b, L, f or d suffix and keys are never quoted,
     * so the printed form loses tag types.
     */
    @Override public String toString() {
        StringBuilder b = new StringBuilder("{");
        tags.forEach((k, v) -> b.append(b.length() > 1 ? "," : "").append(k).append(':').append(v));
        return b.append('}').toString();
    }
    @Override public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    @Override public int hashCode() { return tags.hashCode(); }
}
