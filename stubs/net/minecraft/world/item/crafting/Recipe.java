// Stand-in for Minecraft's net.minecraft.world.item.crafting.Recipe (plain, for the mod's build and runs).
package net.minecraft.world.item.crafting;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public interface Recipe<C extends Container> {
    /** getResultItem */
    ItemStack m_8043_(RegistryAccess access);
}
