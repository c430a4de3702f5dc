// Stand-in for Minecraft's net.minecraft.client.particle.ParticleProvider (plain, for the mod's build and runs).
package net.minecraft.client.particle;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;

@FunctionalInterface
public interface ParticleProvider<T extends ParticleOptions> {
    /** createParticle */
    @Nullable
    Particle m_6966_(T type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd);
}
