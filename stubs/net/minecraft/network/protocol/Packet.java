// Stand-in for Minecraft's net.minecraft.network.protocol.Packet (plain, for the mod's build and runs).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}
