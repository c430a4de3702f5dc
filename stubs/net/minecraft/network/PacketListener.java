// Stand-in for Minecraft's net.minecraft.network.PacketListener (plain, for the mod's build and runs).
package net.minecraft.network;

public interface PacketListener {
}
