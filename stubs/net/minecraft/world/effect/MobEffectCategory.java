// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectCategory (plain, for the mod's build and runs).
package net.minecraft.world.effect;

public enum MobEffectCategory { BENEFICIAL, HARMFUL, NEUTRAL }
