// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageType (plain, for the mod's build and runs).
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion) {}
