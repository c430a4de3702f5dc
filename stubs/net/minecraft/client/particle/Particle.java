// Stand-in for Minecraft's net.minecraft.client.particle.Particle (plain, for the mod's build and runs): position, motion, age and colour; no collision.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected double f_107209_, f_107210_, f_107211_; // xo, yo, zo
    protected double f_107212_, f_107213_, f_107214_; // x, y, z
    protected double f_107215_, f_107216_, f_107217_; // xd, yd, zd
    protected boolean f_107219_ = true; // hasPhysics
    protected boolean f_107220_; // removed
    protected final RandomSource f_107223_ = RandomSource.m_216327_(); // random
    protected int f_107224_; // age
    protected int f_107225_; // lifetime
    protected float f_107226_; // gravity
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F; // rCol, gCol, bCol
    protected float f_107230_ = 1.0F; // alpha
    protected float f_107231_, f_107204_; // roll, oRoll
    protected float f_172258_ = 0.98F; // friction

    protected Particle(ClientLevel level, double x, double y, double z) {
        m_107264_(x, y, z);
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    /** setLifetime / getLifetime */
    public void m_107257_(int lifetime) { this.f_107225_ = lifetime; }

    /** setColor */
    public void m_107253_(float r, float g, float b) {
        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
    }

    /** setParticleSpeed */
    public void m_172260_(double xd, double yd, double zd) {
        this.f_107215_ = xd;
        this.f_107216_ = yd;
        this.f_107217_ = zd;
    }

    /** setPos */
    public void m_107264_(double x, double y, double z) {
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
    }

    /** tick: age, fall by gravity, move, slow by friction */
    public void m_5989_() {
        this.f_107209_ = f_107212_;
        this.f_107210_ = f_107213_;
        this.f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        this.f_107216_ -= 0.04 * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        this.f_107215_ *= f_172258_;
        this.f_107216_ *= f_172258_;
        this.f_107217_ *= f_172258_;
    }

    /** move (no block collision in the stand-in) */
    public void m_6257_(double dx, double dy, double dz) {
        m_107264_(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz);
    }

    /** render */
    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTick);

    /** getRenderType */
    public abstract ParticleRenderType m_7556_();

    /** getLightColor */
    protected int m_6355_(float partialTick) { return 0xF000F0; }

    /** remove */
    public void m_107274_() { this.f_107220_ = true; }

    /** isAlive */
    public boolean m_107276_() { return !f_107220_; }
}
