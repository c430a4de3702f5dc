// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientboundAddEntityPacket (plain, for the mod's build and runs).
package net.minecraft.network.protocol.game;

import java.util.UUID;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public class ClientboundAddEntityPacket implements Packet<ClientGamePacketListener> {
    private final int id;
    private final UUID uuid;
    private final double x, y, z;
    private final int data;

    public ClientboundAddEntityPacket(Entity e) { this(e, 0); }

    public ClientboundAddEntityPacket(Entity e, int data) {
        this(e.m_19879_(), e.m_20148_(), e.m_20185_(), e.m_20186_(), e.m_20189_(), data);
    }

    private ClientboundAddEntityPacket(int id, UUID uuid, double x, double y, double z, int data) {
        this.id = id; this.uuid = uuid; this.x = x; this.y = y; this.z = z; this.data = data;
    }

    public ClientboundAddEntityPacket(FriendlyByteBuf buf) {
        this(buf.m_130242_(), buf.m_130259_(), buf.readDouble(), buf.readDouble(), buf.readDouble(), buf.m_130242_());
    }

    @Override public void m_5779_(FriendlyByteBuf buf) {
        buf.m_130130_(id); buf.m_130077_(uuid); buf.writeDouble(x); buf.writeDouble(y); buf.writeDouble(z); buf.m_130130_(data);
    }
    @Override public void m_5797_(ClientGamePacketListener l) { l.m_5620_(this); }

    /** getId / getUUID / getX / getY / getZ / getData */
    public int m_131496_() { return id; }
    public UUID m_131499_() { return uuid; }
    public double m_131500_() { return x; }
    public double m_131501_() { return y; }
    public double m_131502_() { return z; }
    public int m_131509_() { return data; }
}
