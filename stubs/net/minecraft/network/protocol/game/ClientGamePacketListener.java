// Stand-in for Minecraft's net.minecraft.network.protocol.game.ClientGamePacketListener (plain, for the mod's build and runs).
package net.minecraft.network.protocol.game;

import net.minecraft.network.PacketListener;

public interface ClientGamePacketListener extends PacketListener {
}
