/*
 * Draws a brief lightning flash that renders its whole texture with additive blending at a
 * constant light value. The GLOW render type first registers the texture through ensureTexture. It
 * then turns off depth writing, enables blending, sets the shader and binds the texture, and its
 * second override restores depth writing and blending afterwards. Each particle gets a small
 * random horizontal motion and a LIFETIME of 9, and every frame its alpha is recomputed from
 * progress and flash before the inherited draw runs.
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

/**
 * 闪电粒子。
 *
 * <p>使用 {@link #GLOW} 渲染类型，以加法混合模式渲染整张闪电纹理，并以全亮度输出，
 * 不受 lightmap 影响。</p>
 *
 * <p>纹理 {@code lightning_bolt.png} 在首次渲染时显式注册到 {@link TextureManager}。</p>
 */
@OnlyIn(Dist.CLIENT)
public class LightningBoltParticle extends SingleQuadParticle {

    /** 闪电纹理；由 {@link #GLOW} 绑定为着色器纹理。 */
    public static final ResourceLocation TEXTURE =
            prinegorerouse.prefix("textures/particle/lightning_bolt.png");

    /**
     * Static, so it is shared by every instance. Only ensureTexture sets it, and only after a
     * successful registration, so a missing resource leaves it false and the next render retries.
     */
    private static boolean textureRegistered = false;

    /**
     * 发光粒子渲染类型。
     *
     * <p>加法混合（SRC_ALPHA + ONE），叠加后只会让背景变亮。
     * 不写深度缓冲（depthMask false）。</p>
     */
    public static final ParticleRenderType GLOW = new ParticleRenderType() {
        @Override
        public void m_6505_(BufferBuilder builder, TextureManager textureManager) {
            // Registration runs first so the lookup of TEXTURE a few lines below finds the
            // SimpleTexture placed by ensureTexture once the resource exists.
            ensureTexture(textureManager);
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            RenderSystem.setShader(GameRenderer::m_172829_);
            RenderSystem.setShaderTexture(0, textureManager.m_118506_(TEXTURE).m_117963_());
            // With SRC_ALPHA and ONE, the output is source times alpha plus the existing colour.
            // For example, a source channel of 0.8 at alpha 0.5 adds 0.4 to whatever is behind it.
            RenderSystem.blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE);
            builder.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85813_);
        }

        @Override
        public void m_6294_(Tesselator tesselator) {
            tesselator.m_85914_();
            // Restored after the tesselator call, so draws that follow start with depth writing on
            // and blending off again.
            RenderSystem.depthMask(true);
            RenderSystem.disableBlend();
        }

        @Override
        public String toString() {
            return "NR_LIGHTNING_GLOW";
        }
    };

    /** 寿命 tick，极短：一闪即逝。 */
    private static final int LIFETIME = 9;
    /** 粒子四边形尺寸。 */
    private static final float QUAD_SIZE = 1.15F;
    /** 最大不透明度。 */
    private static final float MAX_ALPHA = 1.0F;
    /** 水平轻微漂移。 */
    private static final float XZ_DRIFT = 0.05F;

    /** 显式注册纹理为简单纹理（blur=true, mipmap=false）。 */
    public static void ensureTexture(TextureManager manager) {
        if (textureRegistered) return;
        if (Minecraft.m_91087_().m_91098_().m_213713_(TEXTURE).isEmpty()) {
            // 资源不存在时跳过注册，下次渲染再尝试。
            return;
        }
        AbstractTexture texture = new SimpleTexture(TEXTURE);
        texture.m_117960_(true, false); // 线性过滤，不使用 mipmap
        manager.m_118495_(TEXTURE, texture);
        textureRegistered = true;
    }

    public LightningBoltParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107219_ = false;
        this.f_107226_ = 0.0F;
        // Each horizontal component is (r - 0.5) * XZ_DRIFT, which centres it on zero and scales
        // it by 0.05. The vertical component is fixed at 0.
        this.m_172260_((this.f_107223_.m_188501_() - 0.5F) * XZ_DRIFT, 0.0, (this.f_107223_.m_188501_() - 0.5F) * XZ_DRIFT);
        this.m_107257_(LIFETIME);
        this.f_107663_ = QUAD_SIZE;
        this.m_107253_(1.0F, 1.0F, 1.0F); // 不染色，保持纹理原色
    }

    @Override
    public void m_5989_() {
        this.f_107209_ = this.f_107212_;
        this.f_107210_ = this.f_107213_;
        this.f_107211_ = this.f_107214_;

        // The post-increment compares the old counter value. With f_107225_ at N, m_107274_ runs
        // on the tick whose counter was already N before this increment.
        if (this.f_107224_++ >= this.f_107225_) {
            this.m_107274_();
        }
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTicks) {
        // Recomputed on every render call, before delegating, so the superclass call sees this
        // frame's alpha. MAX_ALPHA of 1.0 leaves flash's result unscaled.
        this.f_107230_ = MAX_ALPHA * flash(progress(partialTicks));
        super.m_5744_(buffer, camera, partialTicks);
    }

    /** 随寿命线性衰减，并叠加正弦抖动形成闪烁。 */
    private float flash(float t) {
        if (t <= 0.0F) {
            return 1.0F;
        }

        // decay drops linearly from 1 at t = 0 to 0 at t = 1, so t = 0.5 gives 0.5. Jitter then
        // scales it by 0.75 plus 0.25 times Mth.m_14031_ of t * 26, and the product goes to
        // Mth.m_14036_ with bounds 0 and 1.
        float decay = 1.0F - t;
        float jitter = 0.75F + 0.25F * Mth.m_14031_(t * 26.0F);
        return Mth.m_14036_(decay * jitter, 0.0F, 1.0F);
    }

    private float progress(float partialTicks) {
        // Fraction of life elapsed, including the part of the current tick. A counter of 3,
        // partialTicks of 0.5 and f_107225_ of 9 give 3.5 / 9 ≈ 0.389.
        return (this.f_107224_ + partialTicks) / this.f_107225_;
    }

    /**
     * This and the next three overrides return fixed 0 and 1 bounds, so the quad spans the full
     * bound texture rather than a region of it.
     */
    @Override
    protected float m_5970_() {
        return 0.0F;
    }

    @Override
    protected float m_5952_() {
        return 1.0F;
    }

    @Override
    protected float m_5951_() {
        return 0.0F;
    }

    @Override
    protected float m_5950_() {
        return 1.0F;
    }

    @Override
    protected int m_6355_(float partialTicks) {
        // The same value for every partialTicks, so brightness never varies over the particle's
        // life; only alpha changes.
        return 0xF000F0; // FULL_BRIGHT
    }

    @Override
    public ParticleRenderType m_7556_() {
        return GLOW;
    }
}
