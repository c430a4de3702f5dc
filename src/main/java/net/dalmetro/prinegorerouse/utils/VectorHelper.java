package net.dalmetro.prinegorerouse.utils;

import net.minecraft.world.phys.Vec3;

public final class VectorHelper {

    private VectorHelper() {}

    /**
     * Unit vector an entity looks along at this pitch and yaw (degrees), as Minecraft computes the
     * view vector: pitch -90 is straight up, yaw 0 faces +Z and yaw 90 faces -X.
     */
    public static Vec3 getVectorForRotation(float pitch, float yaw) {
        double p = Math.toRadians(pitch);
        double y = Math.toRadians(yaw);
        return new Vec3(-Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    /**
     * Turns the vector about the Y axis the way yaw grows, so a positive angle turns a look vector
     * toward the looker's right: rotating the look vector at yaw Y gives the one at yaw Y + degrees.
     */
    public static Vec3 rotateVectorAroundY(Vec3 vec, float degrees) {
        double r = Math.toRadians(degrees);
        double cos = Math.cos(r), sin = Math.sin(r);
        return new Vec3(vec.f_82479_ * cos - vec.f_82481_ * sin, vec.f_82480_, vec.f_82479_ * sin + vec.f_82481_ * cos);
    }
}
