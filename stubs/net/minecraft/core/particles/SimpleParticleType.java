// Stand-in for Minecraft's net.minecraft.core.particles.SimpleParticleType (a type that is its own options).
package net.minecraft.core.particles;

public class SimpleParticleType extends ParticleType<SimpleParticleType> implements ParticleOptions {
    /**
     * Ignores overrideLimiter, which the game's ParticleType stores and reports.
     */
    public SimpleParticleType(boolean overrideLimiter) {}

    @Override public SimpleParticleType m_6012_() { return this; }
    @Override public String toString() {
        Object id = net.minecraft.core.registries.BuiltInRegistries.byKey(net.minecraft.core.registries.Registries.f_256890_).m_7981_(this);
        return "SimpleParticleType[" + (id != null ? id : Integer.toHexString(hashCode())) + "]";
    }
}
