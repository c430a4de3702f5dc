/*
 * A short-lived glowing particle that circles a centre point in the horizontal plane with a slight
 * vertical bob. Its orbit shrinks as it goes, and it flickers while fading in and out. The
 * constructor reads the horizontal velocity arguments as the offset from the centre, turning them
 * into a radius, a start angle and a fixed angular step; the vertical argument sets the quad size.
 * Each tick places the particle on the circle, or jitters it around the centre when the radius is
 * tiny. Rendering is additive through the GLOW type, which registers the texture lazily via
 * ensureTexture.
 */
package net.dalmetro.prinegorerouse.client.particle;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.texture.AbstractTexture;
import net.minecraft.client.renderer.texture.SimpleTexture;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalmetro.prinegorerouse.prinegorerouse;

@OnlyIn(Dist.CLIENT)
public class BlackHoleParticle extends SingleQuadParticle {

    public static final ResourceLocation TEXTURE =
            prinegorerouse.prefix("textures/particle/blackhole.png");

    /**
     * One flag for the class; it stays false while the resource is absent, so each batch start
     * retries.
     */
    private static boolean textureRegistered = false;

    // Registers the texture once, and only if the resource exists
    public static void ensureTexture(TextureManager tm) {
        if (textureRegistered) return;
        if (Minecraft.m_91087_().m_91098_().m_213713_(TEXTURE).isEmpty()) return;
        AbstractTexture tex = new SimpleTexture(TEXTURE);
        tex.m_117960_(true, false);
        tm.m_118495_(TEXTURE, tex);
        textureRegistered = true;
    }

    /**
     * Adds alpha-weighted colour onto the scene with depth writes off, then restores depth writes
     * and disables blending once the batch is drawn.
     */
    public static final ParticleRenderType GLOW = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder builder, TextureManager tm) {
            ensureTexture(tm);
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            RenderSystem.setShader(GameRenderer::m_172829_);
            RenderSystem.setShaderTexture(0, tm.m_118506_(TEXTURE).m_117963_());
            RenderSystem.blendFunc(
                    GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE);
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        @Override
        public void m_6294_(Tesselator tesselator) {
            tesselator.m_85914_();
            RenderSystem.depthMask(true);
            RenderSystem.disableBlend();
        }

        @Override
        public String toString() {
            return "NR_BLACKHOLE_GLOW";
        }
    };

    /**
     * Lifetime in ticks before the extra value drawn from f_107223_ is added.
     */
    private static final int BASE_LIFETIME = 12;
    /**
     * Angular step in radians per tick for a near-zero radius; OMEGA_R_DROP is subtracted per
     * block of radius, so wider orbits turn more slowly.
     */
    private static final float OMEGA_BASE = 0.55f;
    private static final float OMEGA_R_DROP = 0.3f;
    /**
     * Height of the vertical bob around centreY.
     */
    private static final float Y_BOB = 0.03f;

    /**
     * Orbit centre, fixed after construction.
     */
    private double centerX, centerY, centerZ;
    private double radiusXZ;
    private double yOffset;
    /**
     * Current orbit angle in radians; it also shifts the flicker phase in m_5744_.
     */
    private float angle;
    private float omega;

    // The horizontal speed arguments are the offset from the orbit centre; the vertical one is the size
    public BlackHoleParticle(ClientLevel level, double x, double y, double z,
                             double vx, double vy, double vz) {
        super(level, x, y, z);
        this.f_107219_ = false;
        this.f_107226_ = 0.0f;

        // Subtracting the offset places the centre so that the start position lies on the circle.
        // atan2 gives the angle whose cosine and sine, times the radius, reproduce vx and vz.
        this.radiusXZ = Math.sqrt(vx * vx + vz * vz);
        this.centerX = x - vx;
        this.centerY = y;
        this.centerZ = z - vz;
        this.yOffset = 0;
        this.angle = (float) Math.atan2(vz, vx);
        // Example: radius 0.5 gives 0.55 - 0.15 = 0.40 rad per tick; at 1.5 or more the step
        // bottoms out at 0.10. Radii of 0.02 or less don't orbit at all.
        this.omega = (radiusXZ > 0.02) ? (float) (OMEGA_BASE - OMEGA_R_DROP * Math.min(radiusXZ, 1.5)) : 0f;

        // Size never drops below 0.06, even for zero or negative vy.
        this.f_107663_ = (float) Math.max(0.06, vy);

        this.m_107257_(BASE_LIFETIME + this.f_107223_.m_188503_(4));
        this.m_107253_(1f, 1f, 1f);
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        if (radiusXZ > 0.02) {
            angle += omega;
            this.f_107212_ = centerX + radiusXZ * Mth.m_14089_(angle);
            this.f_107214_ = centerZ + radiusXZ * Mth.m_14031_(angle);
            // y swings up to 0.03 above and below centreY as age advances. Shrink example: a
            // radius of 1.0 falls to about 0.80 over 15 ticks, far short of the 0.1 stop.
            this.f_107213_ = centerY + Mth.m_14031_(f_107224_ * 0.6f) * Y_BOB;
            // Shrinks once per tick and stops at 0.1. The angular step is fixed at construction,
            // so a shrinking radius does not speed it up. Radii between 0.02 and 0.1 never shrink.
            if (radiusXZ > 0.1) radiusXZ *= 0.985;
        } else {
            // Without an orbit, the particle jitters up to 0.01 around the centre each tick and
            // keeps its height.
            this.f_107212_ = centerX + (this.f_107223_.m_188501_() - 0.5f) * 0.02;
            this.f_107214_ = centerZ + (this.f_107223_.m_188501_() - 0.5f) * 0.02;
        }

        if (f_107224_++ >= f_107225_) this.m_107274_();
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        float t = (f_107224_ + partialTick) / (float) f_107225_;
        // The envelope rises from 0 to 1 at mid-life and back to 0. Flicker scales it between 0.8
        // and 1.0, with a phase set by angle, so particles at different angles flicker out of
        // step. Example: mid-life at the flicker's low point gives alpha 0.8.
        float envelope = Mth.m_14031_(Mth.m_14036_(t, 0f, 1f) * (float) Math.PI);
        float flicker = 0.8f + 0.2f * Mth.m_14031_((f_107224_ + partialTick) * 2.1f + angle * 7f);
        this.f_107230_ = Mth.m_14036_(envelope * flicker, 0f, 1f);
        super.m_5744_(buffer, camera, partialTick);
    }

    /**
     * The full 0..1 UV range lets the whole texture fill the quad.
     */
    @Override
    protected float m_5970_() { return 0f; }

    @Override
    protected float m_5952_() { return 1f; }

    @Override
    protected float m_5951_() { return 0f; }

    @Override
    protected float m_5950_() { return 1f; }

    @Override
    protected int m_6355_(float partialTick) {
        return 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return GLOW;
    }
}
