/*
 * Registers a factory for each of the four particle types, then calls each particle class's
 * ensureTexture once with the client's m_91097_.
 */
package net.dalmetro.prinegorerouse.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.client.particle.BackStarParticle;
import net.dalmetro.prinegorerouse.client.particle.BlackHoleParticle;
import net.dalmetro.prinegorerouse.client.particle.FateEyeParticle;
import net.dalmetro.prinegorerouse.client.particle.LightningBoltParticle;
import net.dalmetro.prinegorerouse.registry.NrParticlesRegistry;

/**
 * 客户端粒子提供者注册。
 */
@Mod.EventBusSubscriber(modid = "prinegorerouse",
        bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public final class NrClientParticles {

    private NrClientParticles() {}

    @SubscribeEvent
    public static void onRegisterProviders(RegisterParticleProvidersEvent event) {
        // Each factory builds the particle from the level and position. The type argument and,
        // except for BLACK_HOLE, the three speed arguments are ignored.
        event.registerSpecial(NrParticlesRegistry.BACK_STAR.get(),
                (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
                        new BackStarParticle(level, x, y, z));
        event.registerSpecial(NrParticlesRegistry.FATE_EYE.get(),
                (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
                        new FateEyeParticle(level, x, y, z));
        event.registerSpecial(NrParticlesRegistry.LIGHTNING_BOLT.get(),
                (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
                        new LightningBoltParticle(level, x, y, z));
        // BLACK_HOLE is the only provider that passes the spawn speeds through to its particle.
        event.registerSpecial(NrParticlesRegistry.BLACK_HOLE.get(),
                (type, level, x, y, z, xSpeed, ySpeed, zSpeed) ->
                        new BlackHoleParticle(level, x, y, z, xSpeed, ySpeed, zSpeed));

        // ensureTexture runs inside the same registration event, right after the providers are
        // registered, once for each of the four particle classes.
        BackStarParticle.ensureTexture(Minecraft.m_91087_().m_91097_());
        FateEyeParticle.ensureTexture(Minecraft.m_91087_().m_91097_());
        LightningBoltParticle.ensureTexture(Minecraft.m_91087_().m_91097_());
        BlackHoleParticle.ensureTexture(Minecraft.m_91087_().m_91097_());
    }
}
