// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializer (plain, for the mod's build and runs).
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
