// Stand-in for Minecraft's net.minecraft.world.item.ItemDisplayContext (plain, for the mod's build and runs).
package net.minecraft.world.item;

public enum ItemDisplayContext {
}
