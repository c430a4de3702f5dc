// Stand-in for Minecraft's net.minecraft.core.BlockPos (plain, for the mod's build and runs).
package net.minecraft.core;

public class BlockPos extends Vec3i {
    public BlockPos(int x, int y, int z) { super(x, y, z); }
}
