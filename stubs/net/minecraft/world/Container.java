// Stand-in for Minecraft's net.minecraft.world.Container (plain, for the mod's build and runs).
package net.minecraft.world;

public interface Container {
}
