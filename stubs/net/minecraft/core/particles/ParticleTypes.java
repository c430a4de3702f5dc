// Stand-in for Minecraft's net.minecraft.core.particles.ParticleTypes (the ones the mod names; ids are stand-in names where unverified).
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
    public static final SimpleParticleType f_123760_ = reg("portal");
    public static final SimpleParticleType f_123745_ = reg("soul_fire_flame");
    public static final SimpleParticleType f_123813_ = reg("explosion");
    /**
     * Lookups by the game's ids for these four fields find nothing in this registry.
     */
    public static final SimpleParticleType f_123810_ = reg("stand_in_f_123810_");
    public static final SimpleParticleType f_123784_ = reg("stand_in_f_123784_");
    public static final SimpleParticleType f_123815_ = reg("stand_in_f_123815_");
    public static final SimpleParticleType f_123744_ = reg("stand_in_f_123744_");

    private static SimpleParticleType reg(String name) {
        SimpleParticleType t = new SimpleParticleType(false);
        BuiltInRegistries.byKey(Registries.f_256890_).register(new ResourceLocation("minecraft", name), t);
        return t;
    }
}
