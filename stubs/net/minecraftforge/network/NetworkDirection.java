// Stand-in for Forge's net.minecraftforge.network.NetworkDirection (plain, for the mod's build and runs).
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER, PLAY_TO_CLIENT
}
