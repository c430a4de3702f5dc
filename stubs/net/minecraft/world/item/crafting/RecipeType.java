// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType (plain, for the mod's build and runs).
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
}
