// Stand-in for Minecraft's net.minecraft.core.BlockPos (plain, for the mod's build and runs).
package net.minecraft.core;

public class BlockPos {
}
