// Stand-in for Minecraft's net.minecraft.world.entity.MobCategory (plain, for the mod's build and runs).
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, MISC }
