/*
 * Draws a flat, fading ribbon behind each fired blistering-sword entity after the level's entities
 * are rendered. onRenderLevelStage filters the client level's entities, derives a colour from each
 * blade's packed RGB value, and hands it to drawTrail. drawTrail turns the blade's recorded trail
 * points and their timestamps into one four-vertex quad per consecutive pair. All blades write
 * into a single consumer taken for one render type, and that same type is passed back to the
 * buffer source once the loop ends.
 */
package net.dalmetro.prinegorerouse.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.dalmetro.prinegorerouse.entity.EntityNRBlisteringSword;

import org.joml.Matrix4f;

@Mod.EventBusSubscriber(modid = "prinegorerouse", value = Dist.CLIENT)
public class NRClientRenderEvents {

    /**
     * Each side of the ribbon is offset this far from the trail line, so the ribbon is 0.24 blocks
     * across.
     */
    private static final float TRAIL_HALF_WIDTH = 0.12f;
    /**
     * Floor for the brightest channel; dimmer colours are scaled up until their brightest channel
     * reaches it.
     */
    private static final float TRAIL_MIN_BRIGHTNESS = 0.55f;

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Every other stage returns at once, so ribbons are drawn at one point per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) return;

        PoseStack poseStack = event.getPoseStack();
        Vec3 camPos = event.getCamera().m_90583_();
        Matrix4f pose = poseStack.m_85850_().m_252922_();

        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        VertexConsumer consumer = buffers.m_6299_(RenderType.m_110502_());

        for (Entity entity : level.m_104735_()) {
            if (!(entity instanceof EntityNRBlisteringSword blade)) continue;
            // Blades that haven't fired, that fail the m_213877_ check or that report no trail are
            // skipped.
            if (!blade.itFired() || blade.m_213877_() || !blade.hasTrail()) continue;

            int rgb = blade.getColor();
            float r = ((rgb >> 16) & 0xff) / 255f;
            float g = ((rgb >> 8) & 0xff) / 255f;
            float b = (rgb & 0xff) / 255f;

            // Lift dark colours so the trail stays visible
            float maxC = Math.max(r, Math.max(g, b));
            if (maxC < TRAIL_MIN_BRIGHTNESS) {
                // Scaling every channel by k keeps their ratios. Example: 0x402010 gives r 0.251,
                // g 0.125, b 0.063; k = 0.55 / 0.251 ≈ 2.19, so r ≈ 0.55, g ≈ 0.27, b ≈ 0.14. The
                // 0.05 floor avoids dividing by zero; pure black gets k = 11 but stays black.
                float k = TRAIL_MIN_BRIGHTNESS / Math.max(maxC, 0.05f);
                r = Math.min(1f, r * k);
                g = Math.min(1f, g * k);
                b = Math.min(1f, b * k);
            }

            drawTrail(consumer, pose, blade, camPos, r, g, b);
        }

        buffers.m_109912_(RenderType.m_110502_());
    }

    private static void drawTrail(VertexConsumer consumer, Matrix4f pose,
                                  EntityNRBlisteringSword blade, Vec3 camPos,
                                  float r, float g, float b) {
        List<Vec3> trail = blade.getTrailPositions();
        // A ribbon needs at least two points; with fewer nothing is drawn.
        if (trail.size() < 2) return;

        // Trail points fade linearly to zero alpha over this many milliseconds of age.
        long lifetimeMs = 1000L;
        long nowMs = Util.m_137550_();

        for (int i = 0; i < trail.size() - 1; i++) {
            Vec3 p1 = trail.get(i);
            Vec3 p2 = trail.get(i + 1);

            Vec3 v1 = p1.m_82546_(camPos);
            Vec3 v2 = p2.m_82546_(camPos);

            Vec3 seg = v1.m_82546_(v2);
            // Segments whose endpoints coincide, whose first point sits at the camera, or that run
            // straight along the view ray give no usable width direction and are skipped.
            if (seg.m_82556_() < 1.0e-8) continue;
            if (v1.m_82556_() < 1.0e-8) continue;

            // Ribbon width direction: perpendicular to both the segment and the view ray
            Vec3 dir = seg.m_82541_();
            Vec3 toCam = v1.m_82490_(-1.0).m_82541_();
            Vec3 perp = dir.m_82537_(toCam);
            if (perp.m_82556_() < 1.0e-8) continue;
            perp = perp.m_82541_().m_82490_(TRAIL_HALF_WIDTH);

            // getTrailTime is read with the same index as the position list, so the two must stay
            // aligned.
            long age1 = nowMs - blade.getTrailTime(i);
            long age2 = nowMs - blade.getTrailTime(i + 1);
            // Example: a point 250 ms old gets alpha 0.75; one 1200 ms old gets -0.2. A segment is
            // dropped only when both ends have expired; otherwise each end is pulled into 0..1, so
            // a half-expired segment fades out toward its older end.
            float a1 = 1f - (float) age1 / lifetimeMs;
            float a2 = 1f - (float) age2 / lifetimeMs;
            if (a1 <= 0f && a2 <= 0f) continue;
            a1 = Mth.m_14036_(a1, 0f, 1f);
            a2 = Mth.m_14036_(a2, 0f, 1f);

            // Corners go +perp then -perp at the first point, then -perp then +perp at the second,
            // tracing the quad's edge in order so it doesn't cross itself.
            consumer.m_252986_(pose, (float) (v1.f_82479_ + perp.f_82479_), (float) (v1.f_82480_ + perp.f_82480_), (float) (v1.f_82481_ + perp.f_82481_))
                    .m_85950_(r, g, b, a1).m_5752_();
            consumer.m_252986_(pose, (float) (v1.f_82479_ - perp.f_82479_), (float) (v1.f_82480_ - perp.f_82480_), (float) (v1.f_82481_ - perp.f_82481_))
                    .m_85950_(r, g, b, a1).m_5752_();
            consumer.m_252986_(pose, (float) (v2.f_82479_ - perp.f_82479_), (float) (v2.f_82480_ - perp.f_82480_), (float) (v2.f_82481_ - perp.f_82481_))
                    .m_85950_(r, g, b, a2).m_5752_();
            consumer.m_252986_(pose, (float) (v2.f_82479_ + perp.f_82479_), (float) (v2.f_82480_ + perp.f_82480_), (float) (v2.f_82481_ + perp.f_82481_))
                    .m_85950_(r, g, b, a2).m_5752_();
        }
    }
}
