// Stand-in for Minecraft's net.minecraft.core.Direction (plain, for the mod's build and runs).
package net.minecraft.core;

public enum Direction {}
