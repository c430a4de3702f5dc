// Stand-in for Minecraft's net.minecraft.core.Direction (plain, for the mod's build and runs).
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    /** getStepX / getStepY / getStepZ */
    public int m_122429_() { return x; }
    public int m_122430_() { return y; }
    public int m_122431_() { return z; }
    /** get3DDataValue */
    public int m_122411_() { return ordinal(); }
    /** getOpposite */
    public Direction m_122424_() { return values()[ordinal() ^ 1]; }
}
