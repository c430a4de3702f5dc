// Stand-in for Minecraft's net.minecraft.nbt.ListTag (plain, for the mod's build and runs).
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public ListTag() {}

    @Override public byte m_7060_() { return TAG_LIST; }
    /** getElementType */
    public int m_7264_() { return type; }

    @Override public ListTag m_6426_() {
        ListTag t = new ListTag();
        for (Tag e : list) t.add(e.m_6426_());
        return t;
    }

    private boolean accept(Tag t) {
        if (t == null || t.m_7060_() == TAG_END) throw new UnsupportedOperationException("Invalid tag");
        if (type == TAG_END) type = t.m_7060_();
        return type == t.m_7060_();
    }

    @Override public Tag get(int i) { return list.get(i); }
    @Override public int size() { return list.size(); }
    @Override public Tag set(int i, Tag t) {
        if (!accept(t)) throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + type);
        return list.set(i, t);
    }
    @Override public void add(int i, Tag t) {
        if (!accept(t)) throw new UnsupportedOperationException("Trying to add tag of type " + t.m_7060_() + " to list of " + type);
        list.add(i, t);
    }
    @Override public Tag remove(int i) {
        Tag r = list.remove(i);
        if (list.isEmpty()) type = TAG_END;
        return r;
    }
    @Override public void clear() { list.clear(); type = TAG_END; }

    /** getCompound */
    public CompoundTag m_128728_(int i) {
        return i >= 0 && i < size() && get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }
    /** getList */
    public ListTag m_128744_(int i) {
        return i >= 0 && i < size() && get(i) instanceof ListTag l ? l : new ListTag();
    }
    /** getString */
    public String m_128778_(int i) {
        if (i < 0 || i >= size()) return "";
        Tag t = get(i);
        return t instanceof StringTag ? t.m_7916_() : t.toString();
    }
    /** getInt */
    public int m_128763_(int i) { return i >= 0 && i < size() && get(i) instanceof IntTag n ? n.m_7047_() : 0; }
    /** getDouble */
    public double m_128772_(int i) { return i >= 0 && i < size() && get(i) instanceof DoubleTag n ? n.m_7061_() : 0; }
    /** getFloat */
    public float m_128775_(int i) { return i >= 0 && i < size() && get(i) instanceof FloatTag n ? n.m_7057_() : 0; }

    @Override public String toString() { return list.toString(); }
    @Override public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }
    @Override public int hashCode() { return list.hashCode(); }
}
