// Stand-in for Minecraft's net.minecraft.core.particles.ParticleType (no codecs).
package net.minecraft.core.particles;

public abstract class ParticleType<T extends ParticleOptions> {
}
