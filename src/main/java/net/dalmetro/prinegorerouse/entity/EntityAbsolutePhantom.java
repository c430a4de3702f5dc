/*
 * Drives a summoned phantom sword that circles its living owner, jumps to a commanded target,
 * strikes it and then flies back. On one side the tick counts down a synced life value and runs
 * one of three phases chosen by the synced PHASE byte. Orbit steers toward a point on a ring
 * around the owner, attack teleports to or circles the target and releases slashes, and return
 * steers back to the ring until close enough to resume orbiting. Movement goes through steerTo,
 * which feeds a smoothed velocity that the tick then adds to the position. On the other side,
 * changes to SWING_SEQ start a short swing animation, and the owner's swings are counted.
 */
package net.dalmetro.prinegorerouse.entity;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.entity.EntityAbstractSummonedSword;
import mods.flammpfeil.slashblade.entity.EntitySlashEffect;
import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.network.PlayMessages;
import net.dalmetro.prinegorerouse.compat.MaidCompat;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;
import net.dalmetro.prinegorerouse.utils.DamageTypeHolderUtils;

public class EntityAbsolutePhantom extends EntityAbstractSummonedSword {
    // ===== Synced data =====
    private static final EntityDataAccessor<String> MODEL_LOC = SynchedEntityData.m_135353_(EntityAbsolutePhantom.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> TEX_LOC   = SynchedEntityData.m_135353_(EntityAbsolutePhantom.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Integer> TARGET_ID = SynchedEntityData.m_135353_(EntityAbsolutePhantom.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Byte>    PHASE     = SynchedEntityData.m_135353_(EntityAbsolutePhantom.class, EntityDataSerializers.f_135027_);
    private static final EntityDataAccessor<Integer> LIFE      = SynchedEntityData.m_135353_(EntityAbsolutePhantom.class, EntityDataSerializers.f_135028_);
    // 攻击挥剑序号，客户端据此播放挥剑动画
    private static final EntityDataAccessor<Integer> SWING_SEQ = SynchedEntityData.m_135353_(EntityAbsolutePhantom.class, EntityDataSerializers.f_135028_);

    /**
     * These values are stored in the PHASE byte; the tick switch handles any value other than
     * attack or return as orbit.
     */
    private static final int PHASE_ORBIT = 0, PHASE_ATTACK = 1, PHASE_RETURN = 2;

    // ===== Orbit / behavior tuning =====
    private static final double ORBIT_SPEED     = 0.055;   // orbit angle step per tick
    private static final double ORBIT_BOB       = 0.35;    // vertical sinusoidal drift
    private static final float  ORBIT_PITCH    = 90.0f;    // blade held horizontal in orbit
    private static final double K_ORBIT         = 0.16;    // steering responsiveness (orbit)
    private static final double K_RETURN        = 0.30;    // steering responsiveness (return)
    private static final double SMOOTH         = 0.28;     // inertia smoothing
    private static final int    ATTACK_INTERVAL = 8;       // ticks between attack strikes
    private static final float  HIT_FRAME       = 0.5f;    // strike at mid-swing (归正)
    private static final int    SELF_SWING_TICKS = 6;      // length of the phantom's own swing
    private static final double ATTACK_HOVER    = 1.8;     // distance from target while attacking
    private static final double TELEPORT_MIN   = 3.5;      // beyond this distance it teleports to the target
    private static final double ARRIVE_EPS     = 0.9;      // close enough to count as arrived
    /**
     * Not used.
     */
    private static final int FADE_OUT = 8, FADE_IN = 5;

    private static final int PHANTOM_COLOR = 0xFFD8AF4A;
    private static final RandomSource RNG = RandomSource.m_216327_();

    // ===== State =====
    private int slotIndex = 0;
    /**
     * Defaults stand until setupOrbit or a load replaces them; orbitPhase grows by ORBIT_SPEED on
     * each orbit or return tick and is never wrapped.
     */
    private double orbitRadius = 3.0;
    private double orbitPhase = 0.0;    // current orbit angle
    private Vec3 smoothVel = Vec3.f_82478_;
    /**
     * Ticks left before the next self-started swing in the attack phase; it is reset to
     * ATTACK_INTERVAL whenever the owner is swinging or a self swing begins.
     */
    private int attackCooldown = 0;
    private float prevSwingT = 0;
    /**
     * Ticks remaining until a self swing lands its slash; zero means no self swing is pending.
     */
    private int selfSwingHit = 0;

    // Client: self-swing animation — triggered on SWING_SEQ change
    private float swingT = 0f, swingTO = 0f;
    /**
     * Last SWING_SEQ value acted on, so only a larger incoming value restarts the animation.
     */
    private int   lastSwingSeq = 0;
    private float prevOwnerSwingT = 0f;
    private int   playerSwingCount = 0;
    /**
     * Combines the previous progress swingTO and the current progress swingT with the frame
     * fraction p, for drawing between ticks.
     */
    public float getSelfSwingAnim(float p) { return Mth.m_14179_(p, swingTO, swingT); }
    public boolean isAttackPhase() { return f_19804_.m_135370_(PHASE) == PHASE_ATTACK; }
    public int getSwingSeq() { return f_19804_.m_135370_(SWING_SEQ); }
    public int getPlayerSwingCount() { return playerSwingCount; }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // 这些方块不会阻挡幻影
        Block b = m_9236_().m_8055_(result.m_82425_()).m_60734_();
        if (b == Blocks.f_50142_ || b == Blocks.f_50257_ || b == Blocks.f_50446_) return;
        super.m_8060_(result);
    }

    public EntityAbsolutePhantom(EntityType<? extends Projectile> t, Level world) {
        super(t, world);
        this.m_20242_(true);
        this.setNoClip(true);
        this.m_20331_(true);
        this.setPierce((byte)0);
    }

    public static EntityAbsolutePhantom createInstance(PlayMessages.SpawnEntity packet, Level world) {
        // The spawn packet's contents are not read; the type always comes from the registry, and
        // state arrives through synced data.
        return new EntityAbsolutePhantom(NrEntitiesRegistry.Absolute_Phantom, world);
    }

    @Override protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MODEL_LOC, "");
        this.f_19804_.m_135372_(TEX_LOC, "");
        // -1 is the no-target value that currentTarget checks for.
        this.f_19804_.m_135372_(TARGET_ID, -1);
        this.f_19804_.m_135372_(PHASE, (byte) PHASE_ORBIT);
        this.f_19804_.m_135372_(LIFE, 0);
        this.f_19804_.m_135372_(SWING_SEQ, 0);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (SWING_SEQ.equals(key) && m_9236_().m_5776_()) {
            // SWING_SEQ 递增 → 立即播放一次挥剑
            int seq = this.f_19804_.m_135370_(SWING_SEQ);
            // Only an increase counts, so a resend of the same number does not restart a swing in
            // progress; the animation starts at one sixth of a swing and advances from there.
            if (seq > lastSwingSeq) {
                lastSwingSeq = seq;
                swingTO = 0f;
                swingT  = 1f / SELF_SWING_TICKS;
            }
        }
    }

    protected void m_20157_() {}

    @Override public boolean m_6072_() { return false; }

    // ===== Setup (serverside) =====
    public void setupModel(ResourceLocation model, ResourceLocation tex) {
        // Null locations are stored as empty strings, since the synced values are plain strings.
        this.f_19804_.m_135381_(MODEL_LOC, model == null ? "" : model.toString());
        this.f_19804_.m_135381_(TEX_LOC,   tex   == null ? "" : tex.toString());
    }
    public void setupOrbit(int slotIndex, double orbitRadius, double orbitPhase, int life) {
        this.slotIndex = slotIndex;
        this.orbitRadius = orbitRadius;
        this.orbitPhase = orbitPhase;
        // Of these four values only life is synced; slot, radius and phase stay local and reach
        // disk through the save method.
        this.f_19804_.m_135381_(LIFE, life);
    }
    public String getModelLocStr() { return this.f_19804_.m_135370_(MODEL_LOC); }
    public String getTextureLocStr() { return this.f_19804_.m_135370_(TEX_LOC); }
    public int getPhantomColor() { return PHANTOM_COLOR; }
    public int getRemainingLife() { return this.f_19804_.m_135370_(LIFE); }
    public void refreshLife(int ticks) {
        if (m_9236_().m_5776_()) return;
        // Life only grows here: refreshing with 40 when 100 ticks remain leaves 100, while 150
        // replaces it.
        if (ticks > this.f_19804_.m_135370_(LIFE)) this.f_19804_.m_135381_(LIFE, ticks);
    }

    public void setCommandedTarget(Entity target) {
        if (m_9236_().m_5776_()) return;
        // The target is filtered first, so an owner, an owner-owned entity or a non-living hit
        // leaves the current target unchanged rather than clearing it.
        target = resolveCombatTarget(target, this.m_19749_());
        if (target == null) return;
        this.f_19804_.m_135381_(TARGET_ID, target.m_19879_());
    }

    /**
     * Resolve the real enemy combat root for a raw hit entity.
     * Maps multipart entities to their parent, while rejecting the owner
     * and entities owned by the owner.
     */
    public static Entity resolveCombatTarget(Entity raw, Entity owner) {
        if (raw == null) return null;
        Entity resolved = raw;
        if (raw instanceof PartEntity<?> pe) {
            Entity p = pe.getParent();
            // A part without a parent is judged as itself.
            if (p != null) resolved = p;
        }
        if (resolved instanceof LivingEntity le && le.m_6084_()) {
            // The owner is compared by numeric id, so any object with the owner's id is rejected.
            if (owner != null && resolved.m_19879_() == owner.m_19879_()) return null;
            if (MaidCompat.isOwnedBy(resolved, owner)) return null;
            return resolved;
        }
        return null;
    }

    // ===== Tick =====
    @Override public void m_8119_() {
        if (m_9236_().f_46443_) {
            // 平滑插值
            this.swingTO = this.swingT;
            // 驱动挥剑动画进度
            if (this.swingT > 0f) {
                // With SELF_SWING_TICKS at 6, a triggered swing reads 1/6, then 2/6 and so on, and
                // resets to 0 once it reaches 1, which stops further advance until the next
                // trigger.
                this.swingT += 1f / SELF_SWING_TICKS;
                if (this.swingT >= 1f) this.swingT = 0f;
            }

            float pSwing = 0f;
            if (m_19749_() instanceof LivingEntity le) {
                pSwing = le.m_21324_(0f);
            }
            // Counts each rising edge of the owner's swing progress, from zero to above zero, so
            // one swing adds one however many ticks it lasts.
            if (pSwing > 0 && prevOwnerSwingT <= 0) playerSwingCount++;
            prevOwnerSwingT = pSwing;
            return;
        }
        Entity owner = this.m_19749_();
        // A missing or non-living owner, or one failing the m_6084_ check, discards the phantom at
        // once.
        if (!(owner instanceof LivingEntity lo) || !lo.m_6084_()) { this.m_146870_(); return; }
        int life = this.f_19804_.m_135370_(LIFE) - 1;
        this.f_19804_.m_135381_(LIFE, life);
        // Life is written back before the check so the synced value keeps counting down; a phantom
        // set up with 100 lasts about 100 ticks unless refreshed.
        if (life <= 0) { this.m_146870_(); return; }

        switch (this.f_19804_.m_135370_(PHASE)) {
            case PHASE_ATTACK -> tickAttack(lo);
            case PHASE_RETURN -> tickReturn(lo);
            default           -> tickOrbit(lo);
        }
        Vec3 dv = this.m_20184_();
        // Any NaN or infinite velocity component discards the phantom rather than moving it to an
        // invalid position.
        if (!Double.isFinite(dv.f_82479_) || !Double.isFinite(dv.f_82480_) || !Double.isFinite(dv.f_82481_)) { this.m_146870_(); return; }
        // Position is advanced by the velocity here directly; near-zero velocities are skipped.
        if (dv.m_82556_() > 1.0E-8) this.m_6034_(this.m_20185_() + dv.f_82479_, this.m_20186_() + dv.f_82480_, this.m_20189_() + dv.f_82481_);
    }

    private void tickOrbit(LivingEntity owner) {
        Entity target = currentTarget();
        // Any live target ends the orbit at once. The phantom blinks beside it and enters attack.
        // With attackCooldown at 0, the first attack tick counts it below zero and begins a self
        // swing, unless the owner is mid-swing.
        if (target != null && target.m_6084_()) {
            // Sudden teleport strike on a target
            teleportNear(target);
            this.f_19804_.m_135381_(PHASE, (byte) PHASE_ATTACK);
            this.attackCooldown = 0;
            spawnBurst(this.m_20182_(), 6, ParticleTypes.f_123760_);
            return;
        }
        // Circular orbit around the owner with vertical bobbing
        Vec3 center = owner.m_146892_().m_82520_(0, -0.2, 0);
        // x and z trace a circle of orbitRadius around a point just below the owner, while y bobs
        // by up to ORBIT_BOB on a wave offset by slotIndex, so phantoms in different slots do not
        // bob together. At 0.055 per tick, a full lap takes about 114 ticks.
        double a = orbitPhase;
        Vec3 desired = center.m_82520_(Math.cos(a) * orbitRadius,
                Math.sin(f_19797_ * 0.1 + slotIndex) * ORBIT_BOB,
                Math.sin(a) * orbitRadius);
        orbitPhase += ORBIT_SPEED;
        steerTo(desired, K_ORBIT);
        // Yaw derived from the outward direction, blade horizontal
        Vec3 motion = desired.m_82546_(center);
        // Converts the outward offset's angle to degrees at 57.295776 per radian and subtracts 90,
        // so yaw follows the phantom's position around the owner.
        double yaw = Mth.m_14136_(motion.f_82481_, motion.f_82479_) * 57.295776F - 90.0;
        faceDir((float) yaw, ORBIT_PITCH, 0f);
    }

    private void tickAttack(LivingEntity owner) {
        Entity target = currentTarget();
        // Losing the target clears TARGET_ID and hands over to return; the next tick starts flying
        // back.
        if (target == null || !target.m_6084_()) {
            this.f_19804_.m_135381_(TARGET_ID, -1);
            this.f_19804_.m_135381_(PHASE, (byte) PHASE_RETURN);
            return;
        }

        // Center on the target
        Vec3 tc = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);

        // Distance between sword and target centerpoint
        double dist = this.m_20182_().m_82554_(tc);

        // Beyond 3.5 blocks from the target's mid-height, the phantom blinks, with a particle
        // burst at both the old and new spots. Inside that range it circles the target at
        // ATTACK_HOVER, 1.8 blocks, with a smaller vertical wave.
        if (dist > TELEPORT_MIN) {
            // Out of reach -> blink to a strike position
            spawnBurst(this.m_20182_(), 5, ParticleTypes.f_123760_);
            teleportNear(target);
            spawnBurst(this.m_20182_(), 5, ParticleTypes.f_123760_);
        } else {
            // In reach: orbit the target point
            double a = f_19797_ * 0.12 + slotIndex;
            Vec3 ring = tc.m_82520_(Math.cos(a) * ATTACK_HOVER,
                    Math.sin(a * 0.7) * 0.4,
                    Math.sin(a) * ATTACK_HOVER);
            steerTo(ring, K_ORBIT);
        }

        // Aim at target
        Vec3 toT = tc.m_82546_(this.m_20182_());
        double h = Math.sqrt(toT.f_82479_ * toT.f_82479_ + toT.f_82481_ * toT.f_82481_);
        float yawD = (float)(Mth.m_14136_(toT.f_82481_, toT.f_82479_) * 57.295776F) - 90f;
        // Pitch is the negated angle of the height difference over the horizontal distance h, so a
        // target below gives a positive pitch.
        float pitchD = (float)(-Mth.m_14136_(toT.f_82480_, h) * 57.295776F);
        faceDir(yawD, pitchD, 0f);

        // Mirror the owner's attack via swing anim progress
        float t = owner.m_21324_(0f);
        if (t > 0) {
            // swing in flight: strike once at mid-swing (归正)
            if (prevSwingT < HIT_FRAME && t >= HIT_FRAME) releaseSlash(owner, target, tc);
            // While the owner swings, the self-swing timer is held at ATTACK_INTERVAL and any
            // pending self swing is cancelled.
            prevSwingT = t; attackCooldown = ATTACK_INTERVAL; selfSwingHit = 0;
        } else {
            prevSwingT = 0;
            if (selfSwingHit > 0) {
                // A pending self swing lands its slash on the tick its counter reaches zero.
                if (--selfSwingHit == 0) releaseSlash(owner, target, tc);
            } else if (--attackCooldown <= 0) {
                // With the owner idle, self swings repeat every 11 ticks: 3 ticks waiting for the
                // slash, then 8 of cooldown, since the cooldown only counts down when no slash is
                // pending.
                attackCooldown = ATTACK_INTERVAL;
                // 开始一次自身挥剑，数 tick 后在挥剑中段击中
                this.f_19804_.m_135381_(SWING_SEQ, this.f_19804_.m_135370_(SWING_SEQ) + 1);
                // SELF_SWING_TICKS / 2 is 3, so the slash lands three ticks after SWING_SEQ is
                // bumped; the max keeps at least one tick if the swing length is made shorter.
                selfSwingHit = Math.max(1, SELF_SWING_TICKS / 2);
            }
        }
    }

    private void tickReturn(LivingEntity owner) {
        Vec3 center = owner.m_146892_().m_82520_(0, -0.2, 0);
        double a = orbitPhase;
        Vec3 desired = center.m_82520_(Math.cos(a) * orbitRadius,
                Math.sin(f_19797_ * 0.1 + slotIndex) * ORBIT_BOB,
                Math.sin(a) * orbitRadius);
        orbitPhase += ORBIT_SPEED;
        // Uses the same ring as the orbit phase but with the stronger K_RETURN pull, and yaw
        // follows the direction of travel instead of the outward offset.
        steerTo(desired, K_RETURN);
        Vec3 motion = desired.m_82546_(this.m_20182_());
        float yaw = (float)(Mth.m_14136_(motion.f_82481_, motion.f_82479_) * 57.295776F) - 90f;
        faceDir(yaw, ORBIT_PITCH, 0f);
        if (f_19797_ % 6 == 0) spawnBurst(this.m_20182_(), 1, ParticleTypes.f_123810_);
        // Squared distance is compared with 0.9 squared, 0.81, so orbit resumes once within 0.9
        // blocks of the ring point.
        if (this.m_20182_().m_82557_(desired) < ARRIVE_EPS * ARRIVE_EPS) {
            this.f_19804_.m_135381_(PHASE, (byte) PHASE_ORBIT);
        }
    }

    private void releaseSlash(LivingEntity owner, Entity target, Vec3 tc) {
        // Only a ServerLevel spawns the effect and applies damage.
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        // Visual slash effect at the target
        EntitySlashEffect slash = new EntitySlashEffect(SlashBlade.RegistryEvents.SlashEffect, m_9236_());
        slash.m_5602_(owner);
        slash.setShooter(owner);
        // Placed on the target; the effect itself deals no damage
        slash.m_6034_(tc.f_82479_, tc.f_82480_, tc.f_82481_);
        // The effect is only visual; damage comes from the direct hit below.
        slash.setDamage(0);
        slash.setNoClip(true);
        slash.setMute(true);
        slash.setLifetime(6);
        slash.setBaseSize(1.1f);
        slash.setColor(PHANTOM_COLOR);
        slash.setRotationRoll(RNG.m_188501_() * 360f);
        slash.setRotationOffset(RNG.m_188501_() * 120f - 60f);
        sl.m_7967_(slash);
        // Deal half of the owner's attack damage directly
        if (target instanceof LivingEntity le && !MaidCompat.isOwnedBy(target, owner)) {
            // Half the owner's value of the attribute f_22281_, so 10 gives 5; zero or less skips
            // the hit.
            float flat = (float)(owner.m_21133_(Attributes.f_22281_) * 0.5);
            // The source names this phantom as the direct entity and the owner as the cause.
            if (flat > 0) le.m_6469_(new DamageSource(
                            DamageTypeHolderUtils.getHolder(this.m_9236_(), "out_of_world"), this, owner),
                    flat);
        }
        spawnBurst(tc, 3, ParticleTypes.f_123810_);
    }

    /** Blink to a random point near the target. */
    private void teleportNear(Entity target) {
        Vec3 tc = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
        // Picks a random point 1.5 to 2 blocks out horizontally and up to 0.6 above or below the
        // target's mid-height.
        double a = RNG.m_188500_() * Math.PI * 2;
        double r = 1.5 + RNG.m_188500_() * 0.5;
        Vec3 pos = tc.m_82520_(Math.cos(a) * r, (RNG.m_188500_() - 0.5) * 1.2, Math.sin(a) * r);
        this.m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        // Both velocities are zeroed so the old smoothed motion does not carry the phantom away
        // from the new spot.
        this.smoothVel = Vec3.f_82478_;
        this.m_20256_(Vec3.f_82478_);
    }

    private Entity currentTarget() {
        int id = this.f_19804_.m_135370_(TARGET_ID);
        if (id == -1) return null;
        Entity e = m_9236_().m_6815_(id);
        // Re-resolves the id on each call, so a target that died or unloaded reads as null while
        // TARGET_ID still holds its id.
        return (e instanceof LivingEntity le && le.m_6084_()) ? e : null;
    }

    // ===== Steering (smoothed velocity) =====
    private void steerTo(Vec3 desired, double strength) {
        Vec3 pos = this.m_20182_();
        // With K_ORBIT at 0.16, a point 2 blocks away gives a pull of 0.32 per tick; SMOOTH then
        // mixes that into smoothVel, so speed builds over a few ticks instead of jumping.
        Vec3 toT = desired.m_82546_(pos).m_82490_(strength);
        smoothVel = smoothVel.m_165921_(toT, SMOOTH);
        this.m_20256_(smoothVel);
    }

    private void faceDir(float yaw, float pitch, float roll) {
        this.m_146922_(yaw);
        this.m_146926_(pitch);
        this.setRoll(roll);
    }

    private void spawnBurst(Vec3 pos, int count, SimpleParticleType type) {
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        sl.m_8767_(type, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, 0.25, 0.25, 0.25, 0.05);
    }

    @Override public boolean m_6783_(double dist) { return dist < 16384.0D; }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("AbsLife", this.f_19804_.m_135370_(LIFE));
        compound.m_128359_("AbsModel", this.f_19804_.m_135370_(MODEL_LOC));
        compound.m_128359_("AbsTex", this.f_19804_.m_135370_(TEX_LOC));
        compound.m_128405_("AbsSlot", this.slotIndex);
        // Radius and angle are saved as floats, so they reload with float precision.
        compound.m_128350_("AbsRadius", (float) this.orbitRadius);
        compound.m_128350_("AbsPhase", (float) this.orbitPhase);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Life and orbit radius are restored only if saved; model and texture read as empty
        // strings, slot and orbit angle as zero, when absent.
        if (compound.m_128441_("AbsLife")) this.f_19804_.m_135381_(LIFE, compound.m_128451_("AbsLife"));
        this.f_19804_.m_135381_(MODEL_LOC, compound.m_128461_("AbsModel"));
        this.f_19804_.m_135381_(TEX_LOC, compound.m_128461_("AbsTex"));
        this.slotIndex = compound.m_128451_("AbsSlot");
        if (compound.m_128441_("AbsRadius")) this.orbitRadius = compound.m_128457_("AbsRadius");
        this.orbitPhase = compound.m_128457_("AbsPhase");
    }
}
