/*
 * A glowing textured particle that lives a fixed 16 ticks, fading in to 90 percent opacity at
 * mid-life and back out, drawn with additive blending. Its GLOW render type registers the texture
 * through ensureTexture at the start of each particle batch, turns depth writes off and blending
 * on, and undoes both once the batch is drawn. Its tick doesn't call the parent tick; it only
 * copies the current position into the previous-position fields and ages the particle. The render
 * method computes alpha from age plus partial tick before delegating to the parent drawing code.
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
public class FateEyeParticle extends SingleQuadParticle {

    public static final ResourceLocation TEXTURE =
            prinegorerouse.prefix("textures/entity/fate_eye_closed.png");

    /**
     * Static, so registration happens once per class; while the resource is missing it stays false
     * and the lookup is retried.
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
     * SRC_ALPHA with ONE sums alpha-weighted colour into the frame, so the eye brightens whatever
     * is behind it instead of covering it.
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
            return "NR_FATE_EYE_GLOW";
        }
    };

    /**
     * Public, so other code can read the particle's length in ticks.
     */
    public static final int LIFETIME = 16;
    /**
     * Quad size, fixed for the whole life.
     */
    private static final float QUAD_SIZE = 0.34f;
    /**
     * Peak alpha, reached at mid-life.
     */
    private static final float MAX_ALPHA = 0.9f;

    public FateEyeParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107219_ = false;
        this.f_107226_ = 0.0f;
        // Three components: the middle one is a fixed 0.006, and the outer two are small values
        // centred on zero from separate draws.
        this.m_172260_((this.f_107223_.m_188501_() - 0.5f) * 0.004f, 0.006f,
                (this.f_107223_.m_188501_() - 0.5f) * 0.004f);
        this.m_107257_(LIFETIME);
        this.f_107663_ = QUAD_SIZE;
        this.m_107253_(1f, 1f, 1f);
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;
        // Compared before incrementing, so the particle is removed on the tick whose starting age
        // equals LIFETIME.
        if (f_107224_++ >= f_107225_) this.m_107274_();
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        // Example: at age 4 of 16 with partial tick 0, progress is 0.25, fade is sin(π/4) ≈ 0.71
        // and alpha ≈ 0.64; at age 8, alpha is 0.9.
        this.f_107230_ = MAX_ALPHA * fade(progress(partialTick));
        super.m_5744_(buffer, camera, partialTick);
    }

    // Fades in and back out over the particle's life
    private float fade(float t) {
        return Mth.m_14031_(Mth.m_14036_(t, 0f, 1f) * (float) Math.PI);
    }

    private float progress(float partialTick) {
        // This can exceed 1 in the final tick; fade clamps its input.
        return (this.f_107224_ + partialTick) / (float) this.f_107225_;
    }

    /**
     * UVs span the full texture on both axes.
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
        // A fixed value, independent of partialTick and position.
        return 15728880;
    }

    @Override
    public ParticleRenderType m_7556_() {
        return GLOW;
    }
}
