/*
 * Renders a short-lived glowing blade entity with a Wavefront model through SlashBlade's luminous
 * render path. The model and texture come from strings stored on the entity, with fixed fallbacks.
 * The render method aligns the pose stack to the entity's interpolated yaw, pitch and roll and
 * scales it down. It then fades the alpha with the entity's age and remaining life. During the
 * attack phase it adds a three-stage swing rotation, driven by the owner's swing progress or else
 * by the entity's own swing animation.
 */
package net.dalmetro.prinegorerouse.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import mods.flammpfeil.slashblade.client.renderer.model.BladeModelManager;
import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import mods.flammpfeil.slashblade.client.renderer.util.BladeRenderState;
import mods.flammpfeil.slashblade.client.renderer.util.MSAutoCloser;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalmetro.prinegorerouse.entity.EntityAbsolutePhantom;

@OnlyIn(Dist.CLIENT)
public class AbsolutePhantomRenderer extends EntityRenderer<EntityAbsolutePhantom> {

    /**
     * Mesh group name passed to the luminous renderer; only this group of the model is drawn.
     */
    private static final String BLADE_GROUP = "blade";

    private static final int BASE_RGB = 0xD8AF4A;

    /**
     * Uniform scale for the model; because it is uniform, the swing rotations applied after it
     * keep their angles.
     */
    private static final float RENDER_SCALE = 0.0075f;

    private static final ResourceLocation FALLBACK_MODEL =
            ResourceLocation.m_135820_("slashblade:model/util/ss.obj");
    private static final ResourceLocation FALLBACK_TEX =
            ResourceLocation.m_135820_("slashblade:model/util/ss.png");

    public AbsolutePhantomRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation m_5478_(EntityAbsolutePhantom entity) {
        // An absent or empty texture string falls back to FALLBACK_TEX, so this never returns
        // null.
        ResourceLocation tex = parse(entity.getTextureLocStr());
        return tex != null ? tex : FALLBACK_TEX;
    }

    @Override
    public void m_7392_(EntityAbsolutePhantom entity, float entityYaw, float partialTicks,
                        PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // The model is looked up in order: the entity's model string, then getModelLoc(), then
        // FALLBACK_MODEL; if none loads, nothing is drawn this frame.
        ResourceLocation modelLoc = parse(entity.getModelLocStr());
        if (modelLoc == null) modelLoc = entity.getModelLoc();
        WavefrontObject model = BladeModelManager.getInstance().getModel(modelLoc);
        if (model == null) {
            model = BladeModelManager.getInstance().getModel(FALLBACK_MODEL);
        }
        if (model == null) return;

        ResourceLocation tex = m_5478_(entity);

        int remain = entity.getRemainingLife();
        // fadeIn reaches 1 after 5 ticks of age and fadeOut drops below 1 once fewer than 8 ticks
        // remain; their product scales alpha between 30% and 100% of 0xAA, e.g. life 1 gives 170
        // and life 0 gives 51.
        float fadeIn = Mth.m_14036_(entity.f_19797_ / 5.0f, 0.0f, 1.0f);
        float fadeOut = Mth.m_14036_(remain / 8.0f, 0.0f, 1.0f);
        float life = fadeIn * fadeOut;
        int alpha = (int) (0xAA * (0.3f + 0.7f * life));
        alpha = Mth.m_14045_(alpha, 0, 0xFF);
        // Alpha goes in the top byte and the masked base colour in the low 24 bits.
        int color = (alpha << 24) | (BASE_RGB & 0xFFFFFF);

        // MSAutoCloser pops the pushed matrix when the block ends, so the rotations and scale do
        // not leak to later renders.
        try (MSAutoCloser msac = MSAutoCloser.pushMatrix(poseStack)) {
            // The yaw is offset by -90 degrees before pitch and roll are applied; this order fixes
            // which axis the blade points along.
            poseStack.m_252781_(Axis.f_252436_.m_252977_(
                    Mth.m_14189_(partialTicks, entity.f_19859_, entity.m_146908_()) - 90.0f));
            poseStack.m_252781_(Axis.f_252403_.m_252977_(
                    Mth.m_14189_(partialTicks, entity.f_19860_, entity.m_146909_())));
            poseStack.m_252781_(Axis.f_252529_.m_252977_(entity.getRoll()));

            poseStack.m_85841_(RENDER_SCALE, RENDER_SCALE, RENDER_SCALE);

            if (entity.isAttackPhase()) {
                float t = 0.0f;
                int motionIdx = 0;
                float ownerT = 0.0f;
                if (entity.m_19749_() instanceof LivingEntity livingOwner) {
                    ownerT = livingOwner.m_21324_(partialTicks);
                }
                float selfT = entity.getSelfSwingAnim(partialTicks);

                // The owner's swing progress takes precedence; the entity's own swing is used only
                // when the owner is not swinging. A t outside (0, 1] leaves the blade unrotated.
                if (ownerT > 0.0f && ownerT <= 1.0f) {
                    t = ownerT;
                    // The swing counter modulo the three motions cycles the blade through the rows
                    // of SWING_MOTIONS.
                    motionIdx = entity.getPlayerSwingCount() % SWING_MOTIONS.length;
                } else if (selfT > 0.0f && selfT <= 1.0f) {
                    t = selfT;
                    motionIdx = entity.getSwingSeq() % SWING_MOTIONS.length;
                }

                if (t > 0.0f) {
                    float[] m = SWING_MOTIONS[motionIdx];
                    float swing = swingCurve(t, m[0], m[1]);
                    poseStack.m_252781_(Axis.f_252403_.m_252977_(swing));
                    poseStack.m_252781_(Axis.f_252529_.m_252977_(swing * m[2]));
                }
            }

            BladeRenderState.setCol(color, false);
            BladeRenderState.renderOverridedLuminous(
                    ItemStack.f_41583_, model, BLADE_GROUP, tex, poseStack, buffer, 0xF000E0);
        }
    }

    /**
     * Each row holds the windup angle, the slash angle and a factor that scales the swing into the
     * roll axis.
     */
    private static final float[][] SWING_MOTIONS = {
            { -65.0f, 115.0f, 0.30f },
            {  70.0f, -120.0f, -0.45f },
            { -50.0f, 95.0f, 0.95f }
    };

    /**
     * Splits t into windup (0 to 0.30), slash (0.30 to 0.55) and recovery (0.55 to 1). For
     * example, with row 0 and t = 0.425 the slash stage is halfway, giving 25 degrees, and a roll
     * of 25 × 0.30 = 7.5 degrees.
     */
    private static float swingCurve(float t, float windup, float slash) {
        if (t < 0.30f) {
            return Mth.m_14179_(t / 0.30f, 0.0f, windup);
        } else if (t < 0.55f) {
            return Mth.m_14179_((t - 0.30f) / 0.25f, windup, slash);
        } else {
            return Mth.m_14179_((t - 0.55f) / 0.45f, slash, 0.0f);
        }
    }

    /**
     * Returns null for a null or empty string, so each caller can pick its own fallback.
     */
    private static ResourceLocation parse(String s) {
        if (s == null || s.isEmpty()) return null;
        return ResourceLocation.m_135820_(s);
    }
}
