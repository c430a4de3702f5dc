// Stand-in for Minecraft's net.minecraft.network.FriendlyByteBuf (wraps a netty ByteBuf; plain, for the mod's build and runs).
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.registries.BuiltInRegistries;

/**
 * Wraps a netty ByteBuf rather than extending it as Minecraft's FriendlyByteBuf does, so only the
 * methods shown here exist.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public FriendlyByteBuf writeBoolean(boolean v) { source.writeBoolean(v); return this; }
    public boolean readBoolean() { return source.readBoolean(); }
    public FriendlyByteBuf writeByte(int v) { source.writeByte(v); return this; }
    public byte readByte() { return source.readByte(); }
    public FriendlyByteBuf writeLong(long v) { source.writeLong(v); return this; }
    public long readLong() { return source.readLong(); }

    /** writeVarInt */
    public FriendlyByteBuf m_130130_(int v) {
        while ((v & ~0x7F) != 0) { source.writeByte(v & 0x7F | 0x80); v >>>= 7; }
        source.writeByte(v);
        return this;
    }
    /** readVarInt */
    public int m_130242_() {
        int v = 0, shift = 0;
        byte b;
        do {
            if (shift >= 35) throw new RuntimeException("VarInt too big");
            b = source.readByte();
            v |= (b & 0x7F) << shift;
            shift += 7;
        } while ((b & 0x80) != 0);
        return v;
    }

    /** writeUtf */
    public FriendlyByteBuf m_130070_(String s) {
        if (s.length() > 32767) throw new IllegalArgumentException("String too big (was " + s.length() + " characters, max 32767)");
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        m_130130_(b.length);
        source.writeBytes(b);
        return this;
    }
    /** readUtf */
    public String m_130277_() { return m_130136_(32767); }
    /** readUtf(max chars) */
    public String m_130136_(int max) {
        int len = m_130242_();
        // Minecraft throws DecoderException for these string length errors, while this stub throws
        // IllegalArgumentException.
        if (len < 0 || len > max * 3) throw new IllegalArgumentException("Bad encoded string length " + len + " (max " + max * 3 + ")");
        byte[] b = new byte[len];
        source.readBytes(b);
        String s = new String(b, StandardCharsets.UTF_8);
        if (s.length() > max) throw new IllegalArgumentException("The received string length is longer than maximum allowed (" + s.length() + " > " + max + ")");
        return s;
    }

    /** writeResourceLocation / readResourceLocation */
    public FriendlyByteBuf m_130085_(ResourceLocation rl) { return m_130070_(rl.toString()); }
    public ResourceLocation m_130281_() { return new ResourceLocation(m_130136_(32767)); }

    /** writeNbt (null allowed) */
    public FriendlyByteBuf m_130079_(CompoundTag tag) {
        if (tag == null) { source.writeByte(0); return this; }
        source.writeByte(10);
        try { NbtIo.m_128941_(tag, new ByteBufOutputStream(source)); } catch (IOException e) { throw new UncheckedIOException(e); }
        return this;
    }
    /** readNbt */
    public CompoundTag m_130260_() {
        if (source.readByte() == 0) return null;
        // Reads with no size quota, unlike Minecraft's readNbt, which caps the accounted size of
        // the tag.
        try { return NbtIo.m_128928_(new ByteBufInputStream(source)); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    /** writeItem: item id, count and tag */
    public FriendlyByteBuf m_130055_(ItemStack stack) {
        if (stack.m_41619_()) { writeBoolean(false); return this; }
        writeBoolean(true);
        m_130130_(BuiltInRegistries.f_257033_.m_7447_(stack.m_41720_()));
        writeByte(stack.m_41613_());
        return m_130079_(stack.m_41783_());
    }
    /** readItem */
    public ItemStack m_130267_() {
        if (!readBoolean()) return ItemStack.f_41583_;
        Item item = BuiltInRegistries.f_257033_.m_7942_(m_130242_());
        int count = readByte();
        ItemStack s = new ItemStack(item, count);
        s.m_41751_(m_130260_());
        return s;
    }
}
