// Stand-in for Minecraft's net.minecraft.client.particle.SingleQuadParticle (plain, for the mod's build and runs): one camera-facing quad of four vertices.
package net.minecraft.client.particle;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public abstract class SingleQuadParticle extends Particle {
    protected float f_107663_; // quadSize

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;
    }

    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        Vec3 cam = camera.m_90583_();
        float px = (float) (Mth.m_14139_(partialTick, f_107209_, f_107212_) - cam.f_82479_);
        float py = (float) (Mth.m_14139_(partialTick, f_107210_, f_107213_) - cam.f_82480_);
        float pz = (float) (Mth.m_14139_(partialTick, f_107211_, f_107214_) - cam.f_82481_);
        Quaternionf q = new Quaternionf(camera.m_253121_());
        if (f_107231_ != 0.0F) q.rotateZ(Mth.m_14179_(partialTick, f_107204_, f_107231_));
        float size = m_5902_(partialTick);
        Vector3f[] corners = {new Vector3f(-1, -1, 0), new Vector3f(-1, 1, 0), new Vector3f(1, 1, 0), new Vector3f(1, -1, 0)};
        float[][] uv = {{m_5952_(), m_5950_()}, {m_5952_(), m_5951_()}, {m_5970_(), m_5951_()}, {m_5970_(), m_5950_()}};
        int light = m_6355_(partialTick);
        for (int i = 0; i < 4; i++) {
            Vector3f v = corners[i].rotate(q).mul(size).add(px, py, pz);
            buffer.m_5483_(v.x(), v.y(), v.z()).m_7421_(uv[i][0], uv[i][1])
                    .m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(light).m_5752_();
        }
    }

    /** getQuadSize */
    public float m_5902_(float partialTick) { return f_107663_; }

    protected abstract float m_5970_(); // getU0
    protected abstract float m_5952_(); // getU1
    protected abstract float m_5951_(); // getV0
    protected abstract float m_5950_(); // getV1
}
