// Stand-in for Minecraft's net.minecraft.world.entity.monster.Enemy (marker interface).
package net.minecraft.world.entity.monster;

public interface Enemy {
}
