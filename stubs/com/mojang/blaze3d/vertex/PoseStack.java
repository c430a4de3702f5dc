// Stand-in for Mojang's com.mojang.blaze3d.vertex.PoseStack (plain, for the mod's build and runs): a real matrix stack over JOML.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** translate(double) */
    public void m_85837_(double x, double y, double z) {
        m_252880_((float) x, (float) y, (float) z);
    }

    /** translate(float) */
    public void m_252880_(float x, float y, float z) {
        poses.getLast().pose.translate(x, y, z);
    }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        Pose p = poses.getLast();
        p.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0) p.normal.scale(-1.0F);
            return;
        }
        float ix = 1.0F / x, iy = 1.0F / y, iz = 1.0F / z;
        float k = (float) Math.cbrt(ix * iy * iz);
        p.normal.scale(k * ix, k * iy, k * iz);
    }

    /** mulPose */
    public void m_252781_(Quaternionf q) {
        Pose p = poses.getLast();
        p.pose.rotate(q);
        p.normal.rotate(q);
    }

    /** pushPose */
    public void m_85836_() {
        Pose p = poses.getLast();
        poses.addLast(new Pose(new Matrix4f(p.pose), new Matrix3f(p.normal)));
    }

    /** popPose */
    public void m_85849_() {
        // Popping the last remaining pose throws IllegalStateException in this stub, while
        // Minecraft's popPose just removes it and leaves an empty stack that fails on its next
        // use.
        if (poses.size() <= 1) throw new IllegalStateException("PoseStack underflow");
        poses.removeLast();
    }

    /** last */
    public Pose m_85850_() { return poses.getLast(); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        /** pose */
        public Matrix4f m_252922_() { return pose; }
    }
}
