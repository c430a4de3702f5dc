/*
 * Tracks a ring effect per entity on the client and draws it after entities as a translucent black
 * cylinder with textured rings at the feet and at a rising top. update() is the input: a positive
 * count creates or refreshes an entry in RINGS, while zero or less only clears stacks on an
 * existing entry. Once per tick, onClientTick checks each tracked entity and, once the entity is
 * gone or dead, counts shownStacks down every DEATH_DROP_TICKS ticks. It also samples position and
 * size, steps alpha, fill and top height toward their targets while keeping the previous values,
 * and drops entries that have fully faded. onRenderLevelStage interpolates those prev/cur pairs by
 * the partial tick and draws.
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.prinegorerouse;

import org.joml.Matrix4f;

/**
 * 鬼神之约实体环。
 *
 * <p>由 {@link #update(int, int, int)} 驱动：
 * {@code stacks > 0} 表示已受印，持续显示；{@code stacks == 0} 表示撤印，随后淡出并清理。
 * 实体死亡或消失后 {@code shownStacks} 按周期递减，让圈体由上而下逐段缩短。</p>
 *
 * <p>顶部圈的高度随印数沿实体身高从脚下升向头顶；死亡后随印数递减降回脚下再淡出。</p>
 */
@Mod.EventBusSubscriber(modid = "prinegorerouse", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class PorgatoryRingState {

    private static final ResourceLocation EMPTY_RING = prinegorerouse.prefix("textures/rings/porgatory_empty.png");
    private static final ResourceLocation FULL_RING = prinegorerouse.prefix("textures/rings/porgatory_full.png");

    /**
     * Alpha moves 1/6 per tick, so a full fade takes 6 ticks; fill moves 0.1 per tick, so it goes
     * from empty to full in 10 ticks.
     */
    private static final float ALPHA_STEP = 6.0F / 36.0F;
    private static final float FILL_STEP = 1.0F / 10.0F;

    /** 高度插值系数。 */
    private static final float HEIGHT_LERP = 0.22F;
    /** 圈旋转角速度（度 / tick）。 */
    private static final float SPIN_DEG_PER_TICK = 2.0F;
    /** 圈体贴地抬升，避免与地面 z-fight；相对实体脚下抬升。 */
    private static final double GROUND_LIFT = 0.03;

    /** 圆柱侧面细分段数。 */
    private static final int CYL_SEGMENTS = 20;
    /**
     * Used by drawCylinder to split the full circle into CYL_SEGMENTS equal angles.
     */
    private static final float TWO_PI = (float) (Math.PI * 2.0);

    /** 圆柱表面透明度下限，与满印基准。 */
    private static final float CYL_ALPHA_MIN = 0.08F;
    private static final float CYL_ALPHA_MAX = 0.28F;
    /** 圆柱半径脉动幅度与速度。 */
    private static final float CYL_PULSE_AMP = 0.04F;
    private static final float CYL_PULSE_SPEED = 0.1F;

    /** 实体死亡后每减少一印的间隔（tick）。 */
    private static final int DEATH_DROP_TICKS = 7;

    /**
     * Per-entity state stored in RINGS by entity id; each cur/prev pair is advanced together in
     * onClientTick so rendering can interpolate across one tick.
     */
    private static final class Ring {
        int stacks;
        /**
         * update() never stores less than 1, so the fill division in onClientTick never divides by
         * zero.
         */
        int maxStacks = 1;
        /**
         * Follows stacks while the entity is alive; once dying, update() leaves it alone and the
         * tick handler counts it down.
         */
        int shownStacks;
        /**
         * Once set, nothing in this class clears it.
         */
        boolean dying;
        int dropTimer;

        float curAlpha;
        float prevAlpha;
        float curFill;
        float prevFill;

        /** 实体高度（脚到头顶）。 */
        float entityHeight = 2.0F;
        /** Ring radius from the entity's width, kept for drawing after the entity is gone. */
        float radius;
        float curHeight;
        float prevHeight;

        double prevX, prevY, prevZ;
        double curX, curY, curZ;
        /**
         * False until the first position sample; the render loop skips rings without one.
         */
        boolean hasPos;
    }

    /**
     * Keyed by entity id; update() writes entries, the tick handler advances and removes them, and
     * the render handler only reads them.
     */
    private static final Map<Integer, Ring> RINGS = new HashMap<>();

    private PorgatoryRingState() {}

    public static void update(int entityId, int stacks, int maxStacks) {
        // A non-positive count never creates an entry; it only zeroes stacks on an existing one,
        // which the tick handler then fades out and removes.
        if (stacks <= 0) {
            Ring r = RINGS.get(entityId);
            if (r != null) {
                r.stacks = 0;
            }
            return;
        }
        Ring r = RINGS.computeIfAbsent(entityId, k -> new Ring());
        r.stacks = stacks;
        // e.g. update(id, 3, 0) stores maxStacks 1.
        r.maxStacks = Math.max(1, maxStacks);
        // While dying, a late update cannot reset the countdown of shownStacks.
        if (!r.dying) {
            r.shownStacks = stacks;
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null) {
            // With no level or player every ring is dropped at once, with no fade.
            RINGS.clear();
            return;
        }
        Iterator<Map.Entry<Integer, Ring>> it = RINGS.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, Ring> en = it.next();
            Ring r = en.getValue();
            // An entity counts as gone when the lookup returns null or m_213877_ is true, or when
            // it is a living entity with m_21224_ true or an m_21223_ value at or below 0.
            Entity e = mc.f_91073_.m_6815_(en.getKey());
            boolean dead = e == null || e.m_213877_()
                || (e instanceof LivingEntity le && (le.m_21224_() || le.m_21223_() <= 0.0F));
            if (dead && !r.dying) {
                r.dying = true;
                // The first decrement then comes DEATH_DROP_TICKS ticks after death is first seen.
                r.dropTimer = 0;
            }

            if (r.dying) {
                // e.g. a ring showing 3 stacks reaches 0 after 21 ticks, and its alpha then needs
                // 6 more ticks to fade out.
                if (++r.dropTimer >= DEATH_DROP_TICKS) {
                    r.dropTimer = 0;
                    r.shownStacks = Math.max(0, r.shownStacks - 1);
                }
            } else {
                r.shownStacks = r.stacks;
            }
            int shown = r.shownStacks;

            // Position, height and radius are refreshed only while the entity exists, so a dying
            // ring keeps drawing at the last sampled spot and size.
            if (e != null && !e.m_213877_()) {
                r.prevX = r.curX;
                r.prevY = r.curY;
                r.prevZ = r.curZ;
                r.curX = e.m_20185_();
                r.curY = e.m_20186_();
                r.curZ = e.m_20189_();
                // On the first sample prev is set equal to cur, so the ring does not slide in from
                // the origin.
                if (!r.hasPos) {
                    r.prevX = r.curX;
                    r.prevY = r.curY;
                    r.prevZ = r.curZ;
                    r.hasPos = true;
                }
                // Height is floored at 0.5, so small entities still get a visible rise.
                r.entityHeight = Math.max(0.5F, e.m_20206_());
                r.radius = ringRadius(e);
            }

            // Previous values are saved before stepping, so the render lerp spans exactly this
            // tick's change.
            r.prevAlpha = r.curAlpha;
            r.prevFill = r.curFill;
            r.prevHeight = r.curHeight;

            float targetAlpha = shown > 0 ? 1.0F : 0.0F;
            // Fill is the shown fraction; e.g. 2 of 5 gives 0.4, reached at 0.1 per tick.
            float targetFill = shown > 0 ? shown / (float) r.maxStacks : 0.0F;
            r.curAlpha = approach(r.curAlpha, targetAlpha, ALPHA_STEP);
            r.curFill = approach(r.curFill, targetFill, FILL_STEP);

            // One stack puts the top at the feet and maxStacks puts it at the head; e.g. 3 of 5
            // gives (3−1)/4 = 0.5, half the entity height. With maxStacks 1 the level stays 0.
            float level = shown > 0 && r.maxStacks > 1
                ? (shown - 1) / (float) (r.maxStacks - 1)
                : 0.0F;
            float targetHeight = shown > 0 ? r.entityHeight * Mth.m_14036_(level, 0.0F, 1.0F) : 0.0F;
            // The height closes 22% of the remaining gap each tick and snaps to the target once
            // within 0.01, so it settles exactly.
            r.curHeight += (targetHeight - r.curHeight) * HEIGHT_LERP;
            if (Math.abs(targetHeight - r.curHeight) < 0.01F) {
                r.curHeight = targetHeight;
            }

            // An entry is removed only when nothing is shown, alpha has reached 0, and it is dying
            // or its stacks were cleared; removal goes through the iterator because the loop walks
            // the entry set.
            if (shown <= 0 && r.curAlpha <= 0.0F && (r.dying || r.stacks <= 0)) {
                it.remove();
            }
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES || RINGS.isEmpty()) {
            return;
        }

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null) {
            return;
        }

        float pt = event.getPartialTick();
        Vec3 cam = event.getCamera().m_90583_();
        PoseStack ms = event.getPoseStack();
        float time = mc.f_91073_.m_46467_() + pt;
        // time is the level's m_46467_ value plus the partial tick; spin turns 2° per tick,
        // wrapped into [0,360).
        float spin = (float) ((time * SPIN_DEG_PER_TICK) % 360.0);

        // 设置半透明混合渲染状态
        RenderSystem.enableBlend();
        // Colour uses ordinary alpha blending, and alpha accumulates as src + dst × (1 −
        // srcAlpha).
        RenderSystem.blendFuncSeparate(
            GlStateManager.SourceFactor.SRC_ALPHA,
            GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
            GlStateManager.SourceFactor.ONE,
            GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA);
        RenderSystem.enableDepthTest();
        // Depth testing stays on so the world still hides the rings, but depth writes are off so
        // overlapping translucent layers don't cut each other; culling is off so the cylinder's
        // inside and both faces of the ring quads show.
        RenderSystem.depthMask(false);
        RenderSystem.disableCull();

        for (Map.Entry<Integer, Ring> en : RINGS.entrySet()) {
            Ring r = en.getValue();
            float alpha = Mth.m_14036_(Mth.m_14179_(pt, r.prevAlpha, r.curAlpha), 0.0F, 1.0F);
            // Rings below 0.01 alpha, or with no position sample yet, are skipped.
            if (alpha <= 0.01F || !r.hasPos) {
                continue;
            }

            float fill = Mth.m_14036_(Mth.m_14179_(pt, r.prevFill, r.curFill), 0.0F, 1.0F);
            float height = Mth.m_14179_(pt, r.prevHeight, r.curHeight);
            // The interpolated position minus the camera position gives the camera-relative
            // translation for this pose stack.
            double x = Mth.m_14139_(pt, r.prevX, r.curX) - cam.f_82479_;
            double y = Mth.m_14139_(pt, r.prevY, r.curY) - cam.f_82480_;
            double z = Mth.m_14139_(pt, r.prevZ, r.curZ) - cam.f_82481_;

            float size = r.radius;

            // The pulse phase is offset by entity id × 0.7 so rings don't pulse in step, and its
            // size scales with fill: at full fill the radius swings ±4%, at zero fill not at all.
            float pulse = (float) Math.sin((time + en.getKey() * 0.7F) * CYL_PULSE_SPEED) * CYL_PULSE_AMP * fill;

            ms.m_85836_();
            // From this base the cylinder spans local y 0 to height, with opacity running from
            // 0.08 at empty fill to 0.28 at full, times alpha.
            ms.m_85837_(x, y, z);

            // 圆柱体表面：由下至上的半透明黑色圆柱体
            drawCylinder(ms, size * (1.0F + pulse), height,
                alpha * Mth.m_14179_(fill, CYL_ALPHA_MIN, CYL_ALPHA_MAX));

            // 底部圈（脚下）+ 顶部圈：空环打底，按填充度叠加满环
            drawRingAt(ms, size, spin, alpha, fill, 0.0F);
            // With one stack the height is 0, so the top ring sits on the bottom ring.
            drawRingAt(ms, size, spin, alpha, fill, height);

            // Popping here keeps this ring's translation away from the next one.
            ms.m_85849_();
        }

        // 还原默认渲染状态
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Restoring these states keeps later rendering from inheriting this pass's blend, cull and
        // depth settings.
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.disableBlend();
        RenderSystem.defaultBlendFunc();
    }

    private static float ringRadius(Entity e) {
        // e.g. an m_20205_ value of 0.6 gives a radius of 0.6 + 0.36 = 0.96.
        return 0.6F + e.m_20205_() * 0.6F;
    }

    private static void drawCylinder(PoseStack ms, float radius, float height, float alpha) {
        // Very short or nearly invisible cylinders are skipped; a height at or below 0.03 includes
        // the single-stack case, where height is 0.
        if (height <= 0.03F || alpha <= 0.004F) {
            return;
        }
        Matrix4f m = ms.m_85850_().m_252922_();
        RenderSystem.setShader(GameRenderer::m_172811_);
        // The shader colour is reset to white because the previous ring left its alpha there,
        // which would otherwise scale the black vertex colours.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        for (int i = 0; i < CYL_SEGMENTS; i++) {
            // Each segment adds one side quad from angle a0 to a1, running from y 0 to height; the
            // cylinder has no caps.
            float a0 = (i / (float) CYL_SEGMENTS) * TWO_PI;
            float a1 = ((i + 1) / (float) CYL_SEGMENTS) * TWO_PI;
            float x0 = Mth.m_14089_(a0) * radius;
            float z0 = Mth.m_14031_(a0) * radius;
            float x1 = Mth.m_14089_(a1) * radius;
            float z1 = Mth.m_14031_(a1) * radius;
            buffer.m_252986_(m, x0, 0.0F, z0).m_85950_(0.0F, 0.0F, 0.0F, alpha).m_5752_();
            buffer.m_252986_(m, x1, 0.0F, z1).m_85950_(0.0F, 0.0F, 0.0F, alpha).m_5752_();
            buffer.m_252986_(m, x1, height, z1).m_85950_(0.0F, 0.0F, 0.0F, alpha).m_5752_();
            buffer.m_252986_(m, x0, height, z0).m_85950_(0.0F, 0.0F, 0.0F, alpha).m_5752_();
        }
        BufferUploader.m_231202_(buffer.m_231175_());
    }

    private static void drawRingAt(PoseStack ms, float size, float spinDeg, float alpha, float fill, float y) {
        ms.m_85836_();
        // GROUND_LIFT keeps the bottom ring off the ground surface; the X turn lays the quad flat
        // and the Z turn spins it in that plane.
        ms.m_85837_(0.0, y + GROUND_LIFT, 0.0);
        ms.m_252781_(Axis.f_252529_.m_252977_(-90.0F));
        ms.m_252781_(Axis.f_252403_.m_252977_(spinDeg));
        Matrix4f m = ms.m_85850_().m_252922_();

        RenderSystem.setShader(GameRenderer::m_172817_);
        RenderSystem.setShaderTexture(0, EMPTY_RING);
        // The empty ring is always drawn at the full fade alpha as the base layer.
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha);
        drawQuad(m, size);

        // The full ring is layered on top with alpha × fill, so it brightens as stacks grow; at
        // fill 0 only the empty ring shows.
        if (fill > 0.0F) {
            RenderSystem.setShaderTexture(0, FULL_RING);
            RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, alpha * fill);
            drawQuad(m, size);
        }
        ms.m_85849_();
    }

    private static void drawQuad(Matrix4f m, float size) {
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // The quad is 2 × size across, centred on the origin, with the texture mapped once corner
        // to corner.
        buffer.m_252986_(m, -size, -size, 0.0F).m_7421_(0.0F, 0.0F).m_5752_();
        buffer.m_252986_(m, size, -size, 0.0F).m_7421_(1.0F, 0.0F).m_5752_();
        buffer.m_252986_(m, size, size, 0.0F).m_7421_(1.0F, 1.0F).m_5752_();
        buffer.m_252986_(m, -size, size, 0.0F).m_7421_(0.0F, 1.0F).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());
    }

    private static float approach(float cur, float target, float step) {
        // Steps toward target by at most step without passing it; e.g. 0.9 toward 1 with step 1/6
        // returns 1.
        if (cur < target) {
            return Math.min(target, cur + step);
        }
        if (cur > target) {
            return Math.max(target, cur - step);
        }
        return cur;
    }
}
