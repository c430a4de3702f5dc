// Stand-in for Minecraft's net.minecraft.nbt.NbtIo (plain binary tag format, for the mod's build and runs).
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Root compounds are written and read as a bare body, while the game puts a type byte and an empty
 * name before the root, so neither reads the other's output.
 */
public final class NbtIo {
    /** write */
    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException { writeBody(tag, out); }

    /** read */
    public static CompoundTag m_128928_(DataInput in) throws IOException { return (CompoundTag) readBody(Tag.TAG_COMPOUND, in); }

    static void writeBody(Tag t, DataOutput out) throws IOException {
        switch (t.m_7060_()) {
            case Tag.TAG_BYTE -> out.writeByte(((NumericTag) t).m_7063_());
            case Tag.TAG_INT -> out.writeInt(((NumericTag) t).m_7047_());
            case Tag.TAG_LONG -> out.writeLong(((NumericTag) t).m_7046_());
            case Tag.TAG_FLOAT -> out.writeFloat(((NumericTag) t).m_7057_());
            case Tag.TAG_DOUBLE -> out.writeDouble(((NumericTag) t).m_7061_());
            case Tag.TAG_STRING -> out.writeUTF(t.m_7916_());
            case Tag.TAG_INT_ARRAY -> { int[] a = ((IntArrayTag) t).m_128648_(); out.writeInt(a.length); for (int v : a) out.writeInt(v); }
            case Tag.TAG_LIST -> {
                ListTag l = (ListTag) t;
                out.writeByte(l.m_7264_());
                out.writeInt(l.size());
                for (Tag e : l) writeBody(e, out);
            }
            case Tag.TAG_COMPOUND -> {
                CompoundTag c = (CompoundTag) t;
                for (String k : c.m_128431_()) {
                    Tag v = c.m_128423_(k);
                    out.writeByte(v.m_7060_());
                    out.writeUTF(k);
                    writeBody(v, out);
                }
                out.writeByte(Tag.TAG_END);
            }
            // Short, byte-array and long-array tags, which the game supports, end here.
            default -> throw new IOException("Unsupported tag type " + t.m_7060_());
        }
    }

    /**
     * Reads with no size or depth limit, unlike the game's accounted reader.
     */
    static Tag readBody(int type, DataInput in) throws IOException {
        switch (type) {
            case Tag.TAG_BYTE: return ByteTag.m_128266_(in.readByte());
            case Tag.TAG_INT: return IntTag.m_128679_(in.readInt());
            case Tag.TAG_LONG: return LongTag.m_128882_(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.m_128566_(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.m_128500_(in.readDouble());
            case Tag.TAG_STRING: return StringTag.m_129297_(in.readUTF());
            case Tag.TAG_INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
            case Tag.TAG_LIST: {
                int et = in.readByte(), n = in.readInt();
                ListTag l = new ListTag();
                for (int i = 0; i < n; i++) l.add(readBody(et, in));
                return l;
            }
            case Tag.TAG_COMPOUND: {
                CompoundTag c = new CompoundTag();
                for (int t; (t = in.readByte()) != Tag.TAG_END; ) { String k = in.readUTF(); c.m_128365_(k, readBody(t, in)); }
                return c;
            }
            default: throw new IOException("Unsupported tag type " + type);
        }
    }
}
