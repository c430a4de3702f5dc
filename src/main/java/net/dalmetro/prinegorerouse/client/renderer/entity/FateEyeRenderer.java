/*
 * Draws an eye entity as two stacked textured squares: a closed eye at full opacity, with an open
 * eye faded in by the entity's openness. When the eye is more than half open and has a target, it
 * also draws a textured ribbon beam from the eye to the target's mid-height. All geometry is built
 * with the Tesselator and uploaded immediately, not through the supplied buffer source. The render
 * method switches on blending, turns off culling and depth writes around both draws, and restores
 * that state at the end.
 */
package net.dalmetro.prinegorerouse.client.renderer.entity;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.dalmetro.prinegorerouse.entity.EntityFateEye;
import net.dalmetro.prinegorerouse.prinegorerouse;

import org.joml.Matrix4f;

@OnlyIn(Dist.CLIENT)
public class FateEyeRenderer extends EntityRenderer<EntityFateEye> {

    private static final ResourceLocation OPEN_TEX = prinegorerouse.prefix("textures/entity/fate_eye_open.png");
    private static final ResourceLocation CLOSED_TEX = prinegorerouse.prefix("textures/entity/fate_eye_closed.png");
    private static final ResourceLocation BEAM_TEX = prinegorerouse.prefix("textures/entity/fate_beam.png");

    private static final float EYE_HALF = 0.5f;
    /**
     * Openness above which the beam appears; it also sets the span of the beam's fade, so the beam
     * reaches full alpha at openness 1.
     */
    private static final float BEAM_THRESHOLD = 0.5f;
    private static final float BEAM_HALF_WIDTH = 0.4f;
    /**
     * World length covered by one repeat of the beam texture along the ribbon.
     */
    private static final float BEAM_TILE_LEN = 1.5f;

    public FateEyeRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
    }

    @Override public ResourceLocation m_5478_(EntityFateEye e) { return OPEN_TEX; }

    @Override
    public void m_7392_(EntityFateEye entity, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource bufferSource, int packedLight) {
        float open = entity.getOpen(partialTick);
        Entity target = entity.getTargetEntity();

        // Depth writes are off so the translucent layers do not hide each other, and culling is
        // off so the flat quads show from both sides.
        RenderSystem.enableBlend();
        RenderSystem.disableCull();
        RenderSystem.depthMask(false);
        RenderSystem.setShader(GameRenderer::m_172817_);

        // The beam is drawn before the pose stack is rotated for the eye, so its vertices stay in
        // the unrotated entity-relative frame that drawBeam computes.
        if (open > BEAM_THRESHOLD && target != null) {
            drawBeam(poseStack, entity, target, partialTick, open);
        }

        poseStack.m_85836_();
        // Rotates the eye quads by the rotation taken from f_114476_; the beam is not affected.
        poseStack.m_252781_(f_114476_.m_253208_());
        Matrix4f m = poseStack.m_85850_().m_252922_();

        RenderSystem.setShaderTexture(0, CLOSED_TEX);
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        drawQuad(m, EYE_HALF);

        // The open layer is skipped when it would be almost invisible; otherwise its alpha equals
        // the openness, blending it over the closed layer.
        if (open > 0.004f) {
            RenderSystem.setShaderTexture(0, OPEN_TEX);
            RenderSystem.setShaderColor(1f, 1f, 1f, open);
            drawQuad(m, EYE_HALF);
        }

        poseStack.m_85849_();
        // Shader colour and render state are reset so later draws are not tinted or left without
        // depth writes.
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
    }

    private void drawBeam(PoseStack poseStack, EntityFateEye eye, Entity target, float partialTick, float open) {
        // Both ends use positions interpolated by partialTick, and the target end is raised by
        // half of m_20206_ so the beam aims at its middle.
        double ex = Mth.m_14139_(partialTick, eye.f_19854_, eye.m_20185_());
        double ey = Mth.m_14139_(partialTick, eye.f_19855_, eye.m_20186_());
        double ez = Mth.m_14139_(partialTick, eye.f_19856_, eye.m_20189_());

        double tx = Mth.m_14139_(partialTick, target.f_19854_, target.m_20185_());
        double ty = Mth.m_14139_(partialTick, target.f_19855_, target.m_20186_()) + target.m_20206_() * 0.5;
        double tz = Mth.m_14139_(partialTick, target.f_19856_, target.m_20189_());

        Vec3 rel = new Vec3(tx - ex, ty - ey, tz - ez);
        double len = rel.m_82553_();
        // Stops before normalising a near-zero vector, which would divide by almost nothing.
        if (len < 1.0E-3) return;
        Vec3 dir = rel.m_82490_(1.0 / len);

        // When the direction is nearly vertical, the cross product with the Y axis would collapse,
        // so the X axis is used as the reference instead.
        Vec3 up = Math.abs(dir.f_82480_) > 0.98 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        // side is perpendicular to the beam and 0.4 long, so the ribbon is 0.8 wide.
        Vec3 side = dir.m_82537_(up).m_82541_().m_82490_(BEAM_HALF_WIDTH);

        // For example, a 6-block beam gives u from 0 to 4, so the texture repeats four times
        // instead of stretching.
        float uTiles = (float) (len / BEAM_TILE_LEN);
        // Maps openness 0.5 to 1 onto alpha 0 to 1, so openness 0.75 gives alpha 0.5.
        float alpha = Mth.m_14036_((open - BEAM_THRESHOLD) / BEAM_THRESHOLD, 0f, 1f);

        Matrix4f m = poseStack.m_85850_().m_252922_();
        float sx = (float) side.f_82479_, sy = (float) side.f_82480_, sz = (float) side.f_82481_;
        float rx = (float) rel.f_82479_,  ry = (float) rel.f_82480_,  rz = (float) rel.f_82481_;

        RenderSystem.setShaderTexture(0, BEAM_TEX);
        RenderSystem.setShaderColor(1f, 1f, 1f, alpha);

        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        // One quad runs from the eye (origin ± side) to the target (rel ± side); u runs along the
        // length and v across the width.
        buffer.m_252986_(m, sx, sy, sz).m_7421_(0, 0).m_5752_();
        buffer.m_252986_(m, rx + sx, ry + sy, rz + sz).m_7421_(uTiles, 0).m_5752_();
        buffer.m_252986_(m, rx - sx, ry - sy, rz - sz).m_7421_(uTiles, 1).m_5752_();
        buffer.m_252986_(m, -sx, -sy, -sz).m_7421_(0, 1).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());
    }

    /**
     * Builds a square of side 2 × half centred on the origin in the z = 0 plane, with v flipped so
     * the texture's top row sits at +y.
     */
    private void drawQuad(Matrix4f m, float half) {
        BufferBuilder buffer = Tesselator.m_85913_().m_85915_();
        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85817_);
        buffer.m_252986_(m, -half, -half, 0.0f).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(m,  half, -half, 0.0f).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(m,  half,  half, 0.0f).m_7421_(1, 0).m_5752_();
        buffer.m_252986_(m, -half,  half, 0.0f).m_7421_(0, 0).m_5752_();
        BufferUploader.m_231202_(buffer.m_231175_());
    }
}
