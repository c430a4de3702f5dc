/*
 * Draws an extra sun and moon after the vanilla sky, turned to the level's m_46942_ value plus
 * PHANTOM_TIME_OFFSET, and fades them in and out over FADE_TICKS ticks. onClientTick owns the fade
 * state: each tick it copies curFade into prevFade, then steps curFade toward 1 while the
 * main-hand item carries the Phantom effect with it active, and toward 0 otherwise.
 * onRenderLevelStage works only at the AFTER_SKY stage in NORMAL-sky levels. It blends prevFade
 * and curFade by the partial tick, eases the result and hands it as alpha to drawPhantomCelestial,
 * which sets blend and depth state, draws both quads and restores that state.
 */
package net.dalmetro.prinegorerouse.client;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.DimensionSpecialEffects;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.registry.NrSpecialEffectsRegistry;
import net.dalmetro.prinegorerouse.specialeffect.NRSpecialEffect;

import org.joml.Matrix4f;

/**
 * 幻昼之骛的天体渲染。在原版天空之后，按「幻昼」时间叠加绘制一组太阳/月亮。
 *
 * <p>仅使用原版 Position_Tex 核心着色器。</p>
 *
 * <p>幻昼时间：当前天体角度 + {@value #PHANTOM_TIME_OFFSET}（约 13 小时）。</p>
 *
 * <p><b>渐变规则（仅客户端）：</b>客户端玩家主手持有激活的幻昼之骛时渐显，否则渐隐直到全隐。
 * 仅在普通天空类型的维度（{@code SkyType.NORMAL}）绘制，其余维度不渲染。</p>
 */
@Mod.EventBusSubscriber(modid = "prinegorerouse", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PhantomSkyRenderer {

    private static final ResourceLocation SUN_LOCATION = new ResourceLocation("textures/environment/sun.png");
    /**
     * The moon sheet is read as a grid of 4 columns by 2 rows in drawPhantomCelestial.
     */
    private static final ResourceLocation MOON_LOCATION = new ResourceLocation("textures/environment/moon_phases.png");

    /** 幻昼天体叠加时间偏移，约 13 小时。 */
    private static final float PHANTOM_TIME_OFFSET = 0.5416667F;
    /** 渐变时长（tick），双向同值；越小切换越快。 */
    private static final int FADE_TICKS = 40;
    /** 上一刻 / 当前的渐变分数 [0,1]（0=不显示，1=完全显示幻昼天体）。 */
    private static float prevFade = 0.0F;
    /**
     * Only onClientTick writes these two fields, so they differ by at most 1/FADE_TICKS and the
     * render lerp spans one step.
     */
    private static float curFade = 0.0F;

    private PhantomSkyRenderer() {}

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Every stage other than AFTER_SKY returns at once.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            return;
        }
        // 仅在普通天空类型的维度生效；下界、末地等维度直接跳过
        if (level.m_104583_().m_108883_() != DimensionSpecialEffects.SkyType.NORMAL) {
            return;
        }

        float pt = event.getPartialTick();
        // Lerping by the partial tick smooths the fade between ticks; e.g. prevFade 0.5, curFade
        // 0.525 and pt 0.4 give 0.51.
        float linear = Mth.m_14036_(Mth.m_14179_(pt, prevFade, curFade), 0.0F, 1.0F);
        // While fully hidden nothing is drawn and no render state is touched.
        if (linear <= 0.0F) {
            return;
        }

        // smoothstep 平滑，使进入/撤出过渡一致
        float alpha = easeInOut(linear);
        drawPhantomCelestial(event.getPoseStack(), level, pt, alpha);
    }

    /** 每 tick 推进渐变分数；无世界或玩家时归零。 */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        // prevFade is copied before curFade changes, so the render lerp always covers exactly the
        // last step.
        prevFade = curFade;
        Minecraft mc = Minecraft.m_91087_();
        // Without a level or player curFade drops straight to 0, so the next frames lerp from the
        // old value to 0 within one tick.
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            curFade = 0.0F;
            return;
        }
        // With FADE_TICKS 40 each tick moves 0.025, so going from 0 to 1 takes 40 ticks.
        float step = 1.0F / FADE_TICKS;
        float target = activeInMainhand(mc) ? 1.0F : 0.0F;
        if (curFade < target) {
            // min and max stop the step at the target, which keeps curFade inside [0,1].
            curFade = Math.min(target, curFade + step);
        } else if (curFade > target) {
            curFade = Math.max(target, curFade - step);
        }
    }

    private static float easeInOut(float t) {
        // Smoothstep 3t² − 2t³ keeps 0 and 1 fixed with a flat slope at both ends; e.g. t 0.25
        // gives 0.15625.
        return t * t * (3.0F - 2.0F * t);
    }

    /** 客户端玩家主手物品是否携带且激活了幻昼之骛。 */
    private static boolean activeInMainhand(Minecraft mc) {
        if (mc.f_91074_ == null) {
            return false;
        }
        // Both checks must pass: the stack must carry the Phantom id and that effect must report
        // active.
        ResourceLocation id = NrSpecialEffectsRegistry.Phantom.getId();
        ItemStack main = mc.f_91074_.m_21205_();
        return NRSpecialEffect.carriesSE(main, id) && NRSpecialEffect.isAquaActive(main, id);
    }

    private static void drawPhantomCelestial(PoseStack ms, ClientLevel level, float partialTick, float alpha) {
        // The sum is wrapped into [0,1); e.g. 0.6 + 0.5416667 = 1.1416667, and % 1 leaves
        // 0.1416667. The branch below handles a negative remainder, which Java's % keeps when the
        // sum is negative.
        float phantomTimeOfDay = (level.m_46942_(partialTick) + PHANTOM_TIME_OFFSET) % 1.0F;
        if (phantomTimeOfDay < 0.0F) {
            phantomTimeOfDay += 1.0F;
        }

        // With depth writes off, these quads leave the depth buffer untouched, so later geometry
        // is not rejected behind them.
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        // Colour blends additively (source times alpha, destination kept), so the bodies brighten
        // the sky by an amount scaled by the fade; the written alpha is the source alpha.
        RenderSystem.blendFuncSeparate(
            GlStateManager.SourceFactor.SRC_ALPHA,
            GlStateManager.DestFactor.ONE,
            GlStateManager.SourceFactor.ONE,
            GlStateManager.DestFactor.ZERO);

        // 位置+纹理核心着色器，透明度由着色器颜色控制以实现渐隐渐显
        RenderSystem.setShader(GameRenderer::m_172817_);
        // The fade enters through the shader colour because the position-texture format carries no
        // per-vertex colour.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        ms.m_85836_();
        ms.m_252781_(Axis.f_252436_.m_252977_(-90.0F));
        // A Y turn of −90° is followed by an X turn of the time fraction × 360°; e.g. 0.25 turns
        // 90°.
        ms.m_252781_(Axis.f_252529_.m_252977_(phantomTimeOfDay * 360.0F));
        // The matrix is taken once, after both turns, and is shared by the sun and the moon.
        Matrix4f matrix = ms.m_85850_().m_252922_();
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();

        RenderSystem.setShaderTexture(0, SUN_LOCATION);
        float sunSize = 30.0F;
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // The sun quad is 60 × 60 at y 100 in the rotated frame, with the whole texture mapped
        // corner to corner.
        buffer.m_252986_(matrix, -sunSize, 100.0F, -sunSize).m_7421_(0.0F, 0.0F).m_5752_();
        buffer.m_252986_(matrix, sunSize, 100.0F, -sunSize).m_7421_(1.0F, 0.0F).m_5752_();
        buffer.m_252986_(matrix, sunSize, 100.0F, sunSize).m_7421_(1.0F, 1.0F).m_5752_();
        buffer.m_252986_(matrix, -sunSize, 100.0F, sunSize).m_7421_(0.0F, 1.0F).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());

        RenderSystem.setShaderTexture(0, MOON_LOCATION);
        // The phase picks one cell of the 4 × 2 sheet; e.g. phase 5 gives col 1 and row 1, so U
        // runs 0.25–0.5 and V runs 0.5–1.
        int phase = level.m_46941_();
        int col = phase % 4;
        int row = (phase / 4) % 2;
        float minU = col / 4.0F;
        float maxU = (col + 1) / 4.0F;
        float minV = row / 2.0F;
        float maxV = (row + 1) / 2.0F;
        float moonSize = 20.0F;
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // The moon quad is 40 × 40 at y −100, opposite the sun, with its U and V ordered from max
        // to min around the corners.
        buffer.m_252986_(matrix, -moonSize, -100.0F, moonSize).m_7421_(maxU, maxV).m_5752_();
        buffer.m_252986_(matrix, moonSize, -100.0F, moonSize).m_7421_(minU, maxV).m_5752_();
        buffer.m_252986_(matrix, moonSize, -100.0F, -moonSize).m_7421_(minU, minV).m_5752_();
        buffer.m_252986_(matrix, -moonSize, -100.0F, -moonSize).m_7421_(maxU, minV).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());
        // Popping here keeps both rotations out of later rendering.
        ms.m_85849_();

        // Restoring white colour, default blending and depth writes keeps later rendering from
        // inheriting the additive, no-depth-write state.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.depthMask(true);
    }
}
