// Stand-in for Minecraft's net.minecraft.world.item.Tier (plain, for the mod's build and runs).
package net.minecraft.world.item;

public interface Tier {
}
