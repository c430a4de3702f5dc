/*
 * Drives a homing sword projectile through a short straight burst, then a steering dive, piercing
 * up to three enemies on the way. handleSmartTracking() counts ticks and picks the movement mode
 * from flightTicks and the resolved target. blastStraight(), accelerateStraight() and diveAt()
 * only rescale or rotate the velocity. Entity hits either consume the sword on its homing target
 * or record a pierce in piercedIds and pierceCount. Losing the target switches noClip off once,
 * through the targetLost latch.
 */
package net.dalmetro.prinegorerouse.entity;

import java.util.HashSet;
import java.util.Set;

import mods.flammpfeil.slashblade.ability.StunManager;
import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;

public class EntityZenithSword extends EntityEnchantedSword {
    /**
     * SPEED_EASE closes half the gap to the goal speed on each call. Angles are in radians, and
     * LEAD_MAX caps the lead time used by aimPoint().
     */
    private static final int MAX_PIERCE = 3;
    private static final int SPREAD_TICKS = 3;
    private static final double BLAST_SPEED = 3.6;
    private static final double TURN_MAX = 0.5;
    private static final double TURN_SPEED = 3.2;
    private static final float MAX_SPEED = 6.5F;
    private static final double ALIGN_EPS = 0.05;
    private static final double SPEED_EASE = 0.5;
    private static final double LEAD_MAX = 6.0;

    private int flightTicks = 0;
    /**
     * Holds the m_19879_() ids of enemies already pierced, so a mob touched over several ticks is
     * damaged only once.
     */
    private final Set<Integer> piercedIds = new HashSet<>();
    private int pierceCount = 0;
    /**
     * This latch is never reset, so noClip is switched off at most once here.
     */
    private boolean targetLost = false;

    public EntityZenithSword(EntityType<? extends Projectile> entityType, Level world) {
        super(entityType, world);
    }

    public static EntityZenithSword createInstance(PlayMessages.SpawnEntity packet, Level worldIn) {
        return new EntityZenithSword(NrEntitiesRegistry.Enchanted_Sword, worldIn);
    }

    @Override
    protected void handleSmartTracking() {
        // The first SPREAD_TICKS calls with a target fly straight, and from the fourth call on the
        // sword dives.
        flightTicks++;
        Entity target = resolveHomingTarget();
        if (target == null) {
            closeNoClipOnce();
            accelerateStraight();
            return;
        }
        if (flightTicks <= SPREAD_TICKS) {
            blastStraight();
        } else {
            diveAt(target);
        }
    }

    @Override
    protected void onHomingTargetLost() {
        closeNoClipOnce();
    }

    /**
     * Turns noClip off once and makes later calls do nothing.
     */
    private void closeNoClipOnce() {
        if (!targetLost) {
            targetLost = true;
            setNoClip(false);
        }
    }

    // Initial burst flies straight, easing its speed toward BLAST_SPEED.
    private void blastStraight() {
        Vec3 vel = m_20184_();
        double len = vel.m_82553_();
        if (len < 1.0e-4) return;
        // Starting at speed 1.0, successive calls give 2.3, 2.95 and 3.275, approaching 3.6. A
        // near-zero velocity is skipped because it has no direction to keep.
        double spd = len + (BLAST_SPEED - len) * SPEED_EASE;
        m_20256_(vel.m_82490_(spd / len));
    }

    // No target: keep flying straight, easing toward full speed.
    private void accelerateStraight() {
        Vec3 vel = m_20184_();
        double len = vel.m_82553_();
        if (len < 1.0e-4) return;
        double spd = len + (MAX_SPEED - len) * SPEED_EASE;
        m_20256_(vel.m_82490_(spd / len));
    }

    // Lead the target by its current motion, scaled by the rough travel time at MAX_SPEED.
    // Lead time is capped at LEAD_MAX.
    private Vec3 aimPoint(Entity target) {
        Vec3 center = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
        Vec3 move = target.m_20184_();
        // A target that is not moving needs no lead, so its center is the aim point.
        if (move.m_82556_() < 1.0e-6) return center;
        // For example, at distance 13 the lead is 13/6.5 = 2, so a target moving (0.2,0,0) per
        // tick is aimed 0.4 ahead along x.
        double lead = Math.min(m_20182_().m_82554_(center) / MAX_SPEED, LEAD_MAX);
        return center.m_82549_(move.m_82490_(lead));
    }

    // Steer toward the aim point, turning at most TURN_MAX radians per tick. While off-heading
    // the speed eases toward TURN_SPEED; once aligned it locks straight and eases toward MAX_SPEED.
    private void diveAt(Entity target) {
        Vec3 pos = m_20182_();
        Vec3 aim = aimPoint(target);
        Vec3 toTarget = aim.m_82546_(pos);
        double dist = toTarget.m_82553_();
        if (dist < 1.0e-3) return;
        Vec3 want = toTarget.m_82490_(1.0 / dist);

        Vec3 vel = m_20184_();
        double spd = vel.m_82553_();
        Vec3 cur = spd < 1.0e-4 ? want : vel.m_82490_(1.0 / spd);

        // The dot product is clamped to [-1,1] because rounding can push it slightly past 1, which
        // would make acos return NaN.
        double remaining = Math.acos(Mth.m_14008_(cur.m_82526_(want), -1.0, 1.0));
        boolean aligned = remaining < ALIGN_EPS;

        double desired = aligned ? MAX_SPEED : TURN_SPEED;
        double nextSpeed = spd + (desired - spd) * SPEED_EASE;

        // A 90° gap of 1.571 rad closes by 0.5 rad over three calls. The fourth call turns only
        // the remaining 0.071 rad, because the step is min(remaining, TURN_MAX), so the sword
        // never overshoots.
        Vec3 newDir = aligned ? want : rotateTowards(cur, want, Math.min(remaining, TURN_MAX));
        m_20256_(newDir.m_82490_(nextSpeed));

        // When checkDirectHit reports a hit, the facing update is skipped.
        if (checkDirectHit(target)) return;

        faceDirection(newDir); // body follows the heading, not the aim point
    }

    private void faceDirection(Vec3 dir) {
        double hh = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        float faceYaw = (float) (Mth.m_14136_(dir.f_82479_, dir.f_82481_) * 57.295776F);
        float facePitch = (float) (Mth.m_14136_(dir.f_82480_, hh) * 57.295776F);
        // noClip is cleared around the rotation and always ends set to true, whatever it was
        // before. The 57.295776 factor converts radians to degrees.
        setNoClip(false);
        m_146922_(faceYaw);
        m_146926_(facePitch);
        setNoClip(true);
    }

    @Override
    protected void m_5790_(EntityHitResult res) {
        // When m_5776_() is true, no damage is dealt, and the hit only advances the skip logic.
        if (m_9236_().m_5776_()) { advancePierceForSkippedHit(); return; }
        Entity hit = res.m_82443_();
        // A dragon part is replaced by its f_31010_ field, so the homing, pierce and owner checks
        // apply to that entity.
        if (hit instanceof EnderDragonPart part) hit = part.f_31010_;

        // Both the raw hit entity and the resolved one are checked, so a part of an owner-related
        // entity is also skipped.
        if (isOwnerRelated(res.m_82443_()) || isOwnerRelated(hit)) {
            advancePierceForSkippedHit();
            return;
        }

        // Final lock-on → consume.
        if (homingTarget != null && hit == homingTarget) {
            // isDiscarded is set before applying effects and removing the sword, so this hit ends
            // it.
            isDiscarded = true;
            applyHitEffects(hit);
            m_146870_();
            return;
        }

        // Pierce a mob (up to MAX_PIERCE), never the player.
        if (hit instanceof Enemy && !piercedIds.contains(hit.m_19879_())) {
            piercedIds.add(hit.m_19879_());
            applyPierceDamage(hit);
            // The third distinct enemy removes the sword; the first two let it continue.
            if (++pierceCount >= MAX_PIERCE) {
                isDiscarded = true;
                m_146870_();
            }
            return;
        }

        // Anything else (non-enemies or an already-pierced mob) is skipped.
        advancePierceForSkippedHit();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        // While noClip is on, blocks are passed through entirely.
        if (this.isNoClip()) return;
        // The trail stops before the side check, so it stops when m_5776_() is true as well.
        stopTrailSampling();
        if (m_9236_().m_5776_()) return;
        Block block = m_9236_().m_8055_(result.m_82425_()).m_60734_();
        // These three blocks do not stop the sword; any other block removes it.
        if (block == Blocks.f_50142_ || block == Blocks.f_50257_ || block == Blocks.f_50446_) return;
        m_146870_();
    }

    private void applyPierceDamage(Entity e) {
        // Entities that are not living take no pierce damage, but the caller still counts them as
        // pierced.
        if (!(e instanceof LivingEntity living)) return;
        DamageSource src = createDamageSource();
        living.m_6469_(src, (float) getDamage());
        StunManager.setStun(living);
        // One particle with zero spread and zero speed is sent at the height given by
        // m_20227_(1.0).
        if (m_9236_() instanceof ServerLevel sl) {
            sl.m_8767_(ParticleTypes.f_123815_, living.m_20185_(),
                    living.m_20227_(1.0), living.m_20189_(), 1, 0, 0, 0, 0);
        }
    }

    private DamageSource createDamageSource() {
        Entity owner = m_19749_();
        Holder<DamageType> holder;
        // The damage type is chosen by owner kind: players, other living entities, and anything
        // else, including a null owner, each get their own type.
        if (owner instanceof Player) {
            holder = m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268464_);
        } else if (owner instanceof LivingEntity) {
            holder = m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268566_);
        } else {
            holder = m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268530_);
        }
        // The sword is the direct source and the owner is the causing entity.
        return new DamageSource(holder, this, owner);
    }
}
