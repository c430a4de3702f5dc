// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (the few the mod names).
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("minecraft:air");
    public static final Block f_50142_ = new Block("minecraft:nether_portal");
    public static final Block f_50257_ = new Block("minecraft:end_portal");
    public static final Block f_50446_ = new Block("minecraft:end_gateway");
}
