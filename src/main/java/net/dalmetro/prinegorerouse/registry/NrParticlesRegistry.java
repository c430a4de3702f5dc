/*
 * Declares four particle types under the prinegorerouse namespace through a Forge
 * DeferredRegister. Each one is a SimpleParticleType constructed with false. The entries become
 * real registrations only when PARTICLES is registered to an event bus, and until then the
 * RegistryObject fields hold no value.
 */
package net.dalmetro.prinegorerouse.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.Registries;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class NrParticlesRegistry {

    /**
     * A single register instance is shared by every entry below; each entry is keyed by the id
     * passed to register.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(Registries.f_256890_, "prinegorerouse");

    public static final RegistryObject<SimpleParticleType> BACK_STAR =
            PARTICLES.register("back_star", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> FATE_EYE =
            PARTICLES.register("fate_eye", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> LIGHTNING_BOLT =
            PARTICLES.register("lightning_bolt", () -> new SimpleParticleType(false));

    public static final RegistryObject<SimpleParticleType> BLACK_HOLE =
            PARTICLES.register("black_hole", () -> new SimpleParticleType(false));

    /**
     * The private constructor means the class is only ever used through its static fields.
     */
    private NrParticlesRegistry() {}
}
