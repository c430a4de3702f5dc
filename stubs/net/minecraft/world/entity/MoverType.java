// Stand-in for Minecraft's net.minecraft.world.entity.MoverType (plain, for the mod's build and runs).
package net.minecraft.world.entity;

public enum MoverType { SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER }
