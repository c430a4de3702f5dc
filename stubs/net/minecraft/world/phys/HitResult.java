// Stand-in for Minecraft's net.minecraft.world.phys.HitResult (plain, for the mod's build and runs).
package net.minecraft.world.phys;

public abstract class HitResult {
    protected HitResult(Vec3 location) {}
}
