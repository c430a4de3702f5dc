// Stand-in for Minecraft's net.minecraft.world.phys.BlockHitResult (plain, for the mod's build and runs).
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final BlockPos pos;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos, boolean inside) { super(location); this.pos = pos; }

    /** getBlockPos */
    public BlockPos m_82425_() { return pos; }
}
