// Stand-in for Minecraft's net.minecraft.network.protocol.Packet (plain, for the mod's build and runs).
package net.minecraft.network.protocol;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
    /** write */
    void m_5779_(FriendlyByteBuf buf);
    /** handle */
    void m_5797_(T listener);
}
