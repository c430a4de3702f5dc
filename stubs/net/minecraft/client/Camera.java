// Stand-in for Minecraft's net.minecraft.client.Camera (plain, for the mod's build and runs): position and orientation taken from an entity's eyes.
package net.minecraft.client;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private float xRot, yRot;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0, 0, 1);

    // stand-in only: place the camera at the entity's interpolated eyes, looking where it looks
    public void setup(Entity e, float partialTick) {
        this.position = e.m_20299_(partialTick);
        this.yRot = Mth.m_14179_(partialTick, e.f_19859_, e.m_146908_());
        this.xRot = Mth.m_14179_(partialTick, e.f_19860_, e.m_146909_());
        float yaw = (float) Math.toRadians(yRot), pitch = (float) Math.toRadians(xRot);
        this.rotation.rotationYXZ((float) Math.PI - yaw, -pitch, 0.0F);
        this.forwards.set(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** getPosition */
    public Vec3 m_90583_() { return position; }

    /** getLookVector */
    public Vector3f m_253058_() { return forwards; }

    /** rotation */
    public Quaternionf m_253121_() { return rotation; }

    /** getXRot */
    public float m_90589_() { return xRot; }

    /** getYRot */
    public float m_90590_() { return yRot; }
}
