package net.dalmetro.prinegorerouse.entity;

import java.util.ArrayList;
import java.util.List;

import mods.flammpfeil.slashblade.entity.EntityAbstractSummonedSword;
import mods.flammpfeil.slashblade.entity.Projectile;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.Util;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;
import net.dalmetro.prinegorerouse.registry.NrParticlesRegistry;
import net.dalmetro.prinegorerouse.utils.BlackHoleUtil;
import net.dalmetro.prinegorerouse.utils.VectorHelper;

/**
 * Summoned sword that waits its delay where it was placed, then fires: along its YAW/PITCH, or,
 * under the magnetic storm, at the owner's target. With change on it re-aims every tick. The
 * client-side copy records the trail NRClientRenderEvents draws.
 */
public class EntityNRBlisteringSword extends EntityAbstractSummonedSword {
    /** RANDOM scatters the swords around the centre; FIXED puts them on it. */
    public enum SpawnMode { RANDOM, FIXED }

    /** Synced, so the client copy knows when to start its trail. */
    private static final EntityDataAccessor<Boolean> FIRED = SynchedEntityData.m_135353_(EntityNRBlisteringSword.class, EntityDataSerializers.f_135035_);
    private static final int TRAIL_POINTS = 20;

    public SpawnMode spawnMode = SpawnMode.FIXED;
    public int lifeTime = 100;
    private Vec3 centerPosition;
    protected boolean change;
    private int delayTicks;
    private boolean magneticStorm;
    private float speed = 3.0F;
    private float yaw;
    private float pitch;
    private final List<Vec3> trail = new ArrayList<>();
    private final List<Long> trailTimes = new ArrayList<>();
    private boolean trailStopped;

    public EntityNRBlisteringSword(EntityType<? extends Projectile> entityType, Level world) {
        super(entityType, world);
    }

    public static EntityNRBlisteringSword createInstance(PlayMessages.SpawnEntity packet, Level world) {
        return new EntityNRBlisteringSword(NrEntitiesRegistry.NRBlisteringSword, world);
    }

    /**
     * Spawns count swords around center; a speed of 0 keeps the default speed.
     */
    public static void spawnSwords(LivingEntity owner, Level world, Vec3 center, SpawnMode mode, int count, boolean change, float yaw, float pitch, float roll, float speed, double damage, int color, boolean noClip, int delay, boolean magneticStorm) {
        if (world.m_5776_()) return;
        for (int i = 0; i < count; i++) {
            EntityNRBlisteringSword sword = new EntityNRBlisteringSword(NrEntitiesRegistry.NRBlisteringSword, world);
            sword.setMagneticStorm(magneticStorm);
            place(sword, owner, world, center, mode, change, yaw, pitch, roll, speed, damage, color, noClip, delay);
        }
    }

    /** Sets a new sword up and adds it to the world. */
    protected static void place(EntityNRBlisteringSword sword, LivingEntity owner, Level world, Vec3 center, SpawnMode mode, boolean change, float yaw, float pitch, float roll, float speed, double damage, int color, boolean noClip, int delay) {
        sword.m_5602_(owner);
        sword.spawnMode = mode;
        sword.setCenterPosition(center);
        // RANDOM: anywhere within 2 blocks sideways and up to 2 blocks above the centre.
        Vec3 pos = mode == SpawnMode.RANDOM ? center.m_82520_((world.f_46441_.m_188500_() - 0.5) * 4, world.f_46441_.m_188500_() * 2, (world.f_46441_.m_188500_() - 0.5) * 4) : center;
        sword.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        sword.setChange(change);
        sword.setYAW(yaw);
        sword.setPITCH(pitch);
        sword.setRoll(roll);
        if (speed > 0) sword.setSpeed(speed);
        sword.setDamage(damage);
        sword.setColor(color);
        sword.setNoClip(noClip);
        sword.setDelayTicks(delay);
        world.m_7967_(sword);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(FIRED, false);
    }

    public void setCenterPosition(Vec3 center) { this.centerPosition = center; }
    public void setChange(boolean change) { this.change = change; }
    public void setDelayTicks(int delayTicks) { this.delayTicks = delayTicks; }
    public void setMagneticStorm(boolean magneticStorm) { this.magneticStorm = magneticStorm; }
    public void setSpeed(float speed) { this.speed = speed; }
    public float getSpeed() { return speed; }
    public void setYAW(float yaw) { this.yaw = yaw; }
    public void setPITCH(float pitch) { this.pitch = pitch; }
    public boolean itFired() { return this.f_19804_.m_135370_(FIRED); }

    @Override
    public void m_8119_() {
        if (!m_9236_().m_5776_()) {
            // Discarded past its lifetime, delay included.
            if (f_19797_ > lifeTime) { m_146870_(); return; }
            if (!itFired()) {
                // Waits in place until the delay runs out.
                m_20256_(Vec3.f_82478_);
                if (delayTicks-- > 0) return;
                fire();
            } else {
                onFlying();
            }
        } else if (itFired() && !trailStopped) {
            trail.add(m_20182_());
            trailTimes.add(Util.m_137550_());
            if (trail.size() > TRAIL_POINTS) { trail.remove(0); trailTimes.remove(0); }
        }
        super.m_8119_();
    }

    /** Sets the heading once the delay is over. */
    protected void fire() {
        Entity target = magneticStorm ? stormTarget() : null;
        Vec3 dir = target != null ? targetCenter(target).m_82546_(m_20182_())
                : magneticStorm && m_19749_() != null ? m_19749_().m_20154_() : VectorHelper.getVectorForRotation(pitch, yaw);
        m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, speed, 0);
        faceMotion();
        this.f_19804_.m_135381_(FIRED, true);
    }

    /** Runs each tick after firing; with change on, turns the motion at the storm target. */
    protected void onFlying() {
        Entity target = change ? stormTarget() : null;
        if (target == null) return;
        m_20256_(targetCenter(target).m_82546_(m_20182_()).m_82541_().m_82490_(speed));
        faceMotion();
    }

    /** The owner's target (see BlackHoleUtil.selectTarget), or null. */
    protected Entity stormTarget() {
        if (!(m_19749_() instanceof LivingEntity owner)) return null;
        return BlackHoleUtil.selectTarget(owner, owner.m_21205_().getCapability(ItemSlashBlade.BLADESTATE).resolve().orElse(null));
    }

    protected static Vec3 targetCenter(Entity target) {
        return target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
    }

    private void faceMotion() {
        Vec3 dir = m_20184_();
        double hh = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        m_146922_((float) (Mth.m_14136_(dir.f_82479_, dir.f_82481_) * 57.295776F));
        m_146926_((float) (Mth.m_14136_(dir.f_82480_, hh) * 57.295776F));
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (result.m_82443_() instanceof LivingEntity living) onTargetHit(living);
        // A storm sword's strike shows one lightning bolt at the centre of what it hit.
        if (magneticStorm && m_9236_() instanceof ServerLevel level) {
            Vec3 at = targetCenter(result.m_82443_());
            level.m_8767_(NrParticlesRegistry.LIGHTNING_BOLT.get(), at.f_82479_, at.f_82480_, at.f_82481_, 0, 0, 0, 0, 0);
        }
    }

    /** Called after a living entity is hit; EntityReverseSword hands over its effect here. */
    protected void onTargetHit(LivingEntity target) {
    }

    public boolean hasTrail() { return !trail.isEmpty(); }
    public List<Vec3> getTrailPositions() { return trail; }
    /** When point i was recorded, in Util.m_137550_() milliseconds. */
    public long getTrailTime(int i) { return trailTimes.get(i); }
    public void stopTrailSampling() { trailStopped = true; }
}
