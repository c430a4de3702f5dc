/*
 * A camera-facing textured particle that pulses in size and brightness over a fixed 32-tick life
 * while slowly rotating, drawn with additive blending. Its GLOW render type registers the star
 * texture on first use through ensureTexture and sets depth and blend state before the particle
 * batch. It restores that state after the batch is drawn. Each tick advances the roll; at render
 * time, progress (age plus partial tick over lifetime) feeds pulse, which drives both alpha and
 * quad size, so brightness and size peak together at mid-life.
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

@OnlyIn(Dist.CLIENT)
public class BackStarParticle extends SingleQuadParticle {

    public static final ResourceLocation TEXTURE =
            new ResourceLocation("prinegorerouse", "textures/particle/back_star.png");

    /**
     * Shared by every instance; it stays false while the resource is missing, so each later call
     * checks again.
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
     * SRC_ALPHA with ONE adds alpha-weighted colour onto what is already drawn, so overlapping
     * stars brighten rather than hide each other. Depth writes are off during the batch and turned
     * back on in m_6294_.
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
            return "NR_BACK_STAR_GLOW";
        }
    };

    /**
     * Fraction of maxSize kept at the start and end of life.
     */
    private static final float BASE_SCALE = 0.16f;
    /**
     * Alpha floor, so the star never fades out fully.
     */
    private static final float MIN_ALPHA = 0.25f;

    private final float maxSize;
    private final float rollSpeed;

    public BackStarParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107219_ = false;
        this.f_107226_ = 0.0f;
        this.m_107257_(32);
        // Peak size, starting roll and roll speed each come from a separate draw from f_107223_;
        // the tint is fixed.
        this.maxSize = 0.17f + this.f_107223_.m_188501_() * 0.11f;
        this.f_107231_ = (this.f_107223_.m_188501_() - 0.5f) * 0.6f;
        this.rollSpeed = (this.f_107223_.m_188501_() - 0.5f) * 0.05f;
        this.m_107253_(1.0f, 0.78f, 0.32f);
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // The current roll is saved before the step, so f_107204_ and f_107231_ hold the last two
        // roll values.
        this.f_107204_ = this.f_107231_;
        this.f_107231_ = this.f_107204_ + this.rollSpeed;
        // Age is compared before it is incremented, so removal happens on the tick whose starting
        // age already equals the lifetime.
        if (this.f_107224_++ >= this.f_107225_) this.m_107274_();
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        // Example: at mid-life pulse is 1 and alpha is 1.0; at birth pulse is 0 and alpha is 0.25.
        this.f_107230_ = MIN_ALPHA + (1f - MIN_ALPHA) * pulse(progress(partialTick));
        super.m_5744_(buffer, camera, partialTick);
    }

    @Override
    public float m_5902_(float partialTick) {
        // Example: maxSize 0.2 gives 0.032 at birth and end, and 0.2 at mid-life.
        float k = BASE_SCALE + (1f - BASE_SCALE) * pulse(progress(partialTick));
        return this.maxSize * k;
    }

    // Rises from 0 to 1 and back to 0 over the particle's life
    private float pulse(float t) {
        return Mth.m_14031_((float) Math.PI * Mth.m_14036_(t, 0f, 1f));
    }

    private float progress(float partialTick) {
        // This can pass 1 in the last tick because partialTick is added; pulse clamps its input.
        return (this.f_107224_ + partialTick) / (float) this.f_107225_;
    }

    /**
     * UVs from 0 to 1 on both axes map the whole texture onto the quad.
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
