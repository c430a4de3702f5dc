// Stand-in for Minecraft's net.minecraft.world.item.enchantment.Enchantment (plain, for the mod's build and runs).
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
