// Stand-in for Minecraft's net.minecraft.client.particle.ParticleEngine (plain, for the mod's build and runs): providers by type, live particles ticked and "rendered" by render type.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private final TextureManager textureManager;
    protected ClientLevel f_107287_; // level

    public ParticleEngine(TextureManager textureManager) { this.textureManager = textureManager; }

    /** register (Forge: RegisterParticleProvidersEvent.registerSpecial ends here) */
    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    // stand-in only: whether a provider is registered for the type
    public boolean hasProvider(ParticleType<?> type) { return providers.containsKey(type); }

    /** setLevel */
    public void m_107342_(ClientLevel level) {
        this.f_107287_ = level;
        particles.clear();
    }

    /** createParticle: made by the type's provider and added; null when no provider or it made none */
    @SuppressWarnings("unchecked")
    public Particle m_107370_(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<ParticleOptions> p = (ParticleProvider<ParticleOptions>) providers.get(options.m_6012_());
        if (p == null || f_107287_ == null) return null;
        Particle particle = p.m_6966_(options, f_107287_, x, y, z, xd, yd, zd);
        if (particle != null) m_107344_(particle);
        return particle;
    }

    /** add */
    public void m_107344_(Particle particle) { particles.add(particle); }

    /** tick: ticks each particle and drops removed ones */
    public void m_107388_() {
        for (Particle p : new ArrayList<>(particles)) {
            if (p.m_107276_()) p.m_5989_();
        }
        particles.removeIf(p -> !p.m_107276_());
    }

    // stand-in only: render every live particle, grouped by render type (begin, quads, end)
    public void render(Camera camera, float partialTick) {
        Map<ParticleRenderType, List<Particle>> byType = new LinkedHashMap<>();
        for (Particle p : particles) byType.computeIfAbsent(p.m_7556_(), t -> new ArrayList<>()).add(p);
        Tesselator tesselator = Tesselator.m_85913_();
        for (Map.Entry<ParticleRenderType, List<Particle>> e : byType.entrySet()) {
            if (e.getKey() == null) continue;
            e.getKey().m_6505_(tesselator.m_85915_(), textureManager);
            for (Particle p : e.getValue()) p.m_5744_(tesselator.m_85915_(), camera, partialTick);
            e.getKey().m_6294_(tesselator);
        }
    }

    /** clearParticles */
    public void m_107391_() { particles.clear(); }

    // stand-in only: the live particles
    public List<Particle> particles() { return Collections.unmodifiableList(particles); }
}
