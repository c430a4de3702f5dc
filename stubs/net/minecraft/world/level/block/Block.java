// Stand-in for Minecraft's net.minecraft.world.level.block.Block (identity and default state only).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name; // stand-in only
    private final BlockState defaultState;

    public Block(String name) { this.name = name; this.defaultState = new BlockState(this); }

    /** defaultBlockState */
    public final BlockState m_49966_() { return defaultState; }
    @Override public String toString() { return "Block{" + name + "}"; }
}
