// Stand-in for Minecraft's net.minecraft.world.level.block.state.BlockState (no properties).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    /** getBlock */
    public Block m_60734_() { return block; }
    /** is(Block) */
    public boolean m_60713_(Block b) { return block == b; }
    /** isAir */
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    @Override public String toString() { return "BlockState" + block; }
}
