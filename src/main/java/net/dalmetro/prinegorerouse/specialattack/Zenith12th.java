/*
 * Summons a ring of 12 EntityZenithSword entities above one point and gives them a shared lock
 * target. doSlash finds the target through a fallback chain: the blade's lock-on, then a crosshair
 * ray, then m_21214_ within range, then the nearest visible Enemy in front. It places the apex at
 * the target's middle or 8 units along the look vector, scales damage by kill count, then orients
 * and spawns each sword before playing one sound. isValidTarget gates every step of the chain.
 */
package net.dalmetro.prinegorerouse.specialattack;

import java.util.List;

import javax.annotation.Nullable;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.dalmetro.prinegorerouse.compat.MaidCompat;
import net.dalmetro.prinegorerouse.entity.EntityZenithSword;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;

public class Zenith12th {

    /**
     * The swords sit 360/12 = 30 degrees apart on a circle of CONE_RADIUS, CONE_HEIGHT above the
     * apex.
     */
    private static final int SWORD_COUNT = 12;
    private static final double CONE_HEIGHT = 10.0;
    private static final double CONE_RADIUS = 6.0;
    private static final int DELAY_TICKS = 10;
    /**
     * Used as a plain length in some checks and squared (1024) against squared distances in
     * others.
     */
    private static final double SEARCH_RANGE = 32.0;
    private static final int SWORD_COLOR = 0xFFD700;

    public static void doSlash(LivingEntity playerIn, boolean critical, float speed) {
        Level world = playerIn.m_9236_();
        // Returns before any lookup when m_5776_ is true.
        if (world.m_5776_()) return;

        int colorCode = playerIn.m_21205_().getCapability(ItemSlashBlade.BLADESTATE)
                .map(ISlashBladeState::getColorCode)
                .orElse(0xFF3333FF);

        playerIn.m_21205_().getCapability(ItemSlashBlade.BLADESTATE).ifPresent((state) -> {

            // 确定目标实体：锁定目标 > 准星 > 最近攻击过的生物 > 面前最近的敌对生物
            Entity target = state.getTargetEntity(world);
            // Each later step runs only if every earlier one left an invalid target.
            if (!isValidTarget(target, playerIn)) {
                target = crosshairTarget(playerIn);
            }
            if (!isValidTarget(target, playerIn)) {
                // 尝试最近攻击过的生物
                Entity lastHurt = playerIn.m_21214_();
                // Compares the squared distance m_20280_ with 32 * 32 = 1024, so no square root is
                // needed.
                if (isValidTarget(lastHurt, playerIn) && playerIn.m_20280_(lastHurt) <= SEARCH_RANGE * SEARCH_RANGE) {
                    target = lastHurt;
                } else {
                    // Setting null makes the next check fail, so the last fallback runs. If that
                    // also returns null, hasTarget stays false.
                    target = null;
                }
            }
            if (!isValidTarget(target, playerIn)) {
                target = nearestHostileInView(playerIn, world);
            }

            boolean hasTarget = target != null;

            // 圆锥顶点：目标身体中部 or 玩家视线前方8格
            Vec3 apex;
            if (hasTarget) {
                // A target 2 units tall standing at y=64 gives an apex at y=65.
                apex = target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0);
            } else {
                // Without a target the apex floats 8 units ahead of the eye, and every sword gets
                // a null lock target.
                apex = playerIn.m_146892_().m_82549_(playerIn.m_20154_().m_82490_(8.0));
            }

            double damage;
            // The tests run from the highest threshold down, so 250 kills match only the 6x
            // branch. A base of 5 with 150 kills gives damage 20.
            if (state.getKillCount() >= 200) {
                damage = state.getBaseAttackModifier() * 6f;
            } else if (state.getKillCount() >= 100) {
                damage = state.getBaseAttackModifier() * 4f;
            } else {
                damage = state.getBaseAttackModifier() * 3f;
            }
            for (int i = 0; i < SWORD_COUNT; i++) {
                // For i=3 the angle is pi/2, so the offset is about (0, 10, 6).
                double angle = 2 * Math.PI * i / SWORD_COUNT;
                Vec3 swordPos = apex.m_82520_(
                        CONE_RADIUS * Math.cos(angle),
                        CONE_HEIGHT,
                        CONE_RADIUS * Math.sin(angle)
                );

                EntityZenithSword sword = new EntityZenithSword(NrEntitiesRegistry.Enchanted_Sword, world);
                sword.m_5602_(playerIn);
                sword.setDamage(damage);
                sword.setSpeed(speed);
                sword.setIsCritical(critical);
                sword.setColor(SWORD_COLOR);
                sword.setLockTarget(target);
                sword.m_6034_(swordPos.f_82479_, swordPos.f_82480_, swordPos.f_82481_);
                sword.setDelayTicks(DELAY_TICKS);
                sword.setZenith(true);
                sword.setNoClip(true);
                sword.setChange(false);

                // 蓄势期就朝向最终方向
                Vec3 aimDir = swordPos.m_82546_(apex).m_82541_();
                applyAimDirection(sword, aimDir);

                world.m_7967_(sword);
            }

            // 播放音效
            world.m_6263_(null, playerIn.m_20185_(), playerIn.m_20186_(), playerIn.m_20189_(),
                    SoundEvents.f_11893_, playerIn.m_5720_(), 0.6f, 1.4f);
        });
    }

    private static boolean isValidTarget(@Nullable Entity e, LivingEntity player) {
        // Rejects null, entities whose m_6084_ is false, the caster itself, and anything
        // MaidCompat reports as owned by the caster.
        return e != null && e.m_6084_() && e != player && !MaidCompat.isOwnedBy(e, player);
    }

    /**
     * 准星方向射线检测，返回命中的生物实体。
     */
    @Nullable
    private static Entity crosshairTarget(LivingEntity player) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        Vec3 end = eye.m_82549_(look.m_82490_(SEARCH_RANGE));
        // The box is stretched 32 units along the look vector and grown by 1 on every side, so it
        // covers entities near the whole ray.
        AABB box = player.m_20191_().m_82369_(look.m_82490_(SEARCH_RANGE)).m_82400_(1.0);
        // Hits must also pass m_142582_, and the maximum squared distance of 1024 matches the ray
        // length.
        EntityHitResult res = ProjectileUtil.m_37287_(
                player, eye, end, box,
                (e) -> e instanceof LivingEntity le
                        && le.m_6084_()
                        && le != player
                        && !MaidCompat.isOwnedBy(le, player)
                        && player.m_142582_(le),
                SEARCH_RANGE * SEARCH_RANGE
        );
        // Returns null when nothing is hit.
        return res != null ? res.m_82443_() : null;
    }

    /**
     * 根据方向向量设置剑的朝向（yaw/pitch）。
     */
    private static void applyAimDirection(EntityZenithSword sword, Vec3 dir) {
        // For the i=0 direction above, yaw is atan2(-0.51, 0) = -90 degrees and pitch is
        // asin(-0.86), about -59 degrees.
        float yawDeg = (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * (180F / (float) Math.PI));
        // The clamp keeps the asin input within [-1, 1] when rounding lands just past the edge.
        float pitchDeg = (float) (Math.asin(Mth.m_14008_(-dir.f_82480_, -1.0, 1.0)) * (180F / (float) Math.PI));

        // An exact (0, 0) pair is nudged to a tiny yaw, so the two stored angles are never both
        // zero.
        if (yawDeg == 0f && pitchDeg == 0f) {
            yawDeg = 0.0001f;
        }

        sword.setYAW(yawDeg);
        sword.setPITCH(pitchDeg);

        double hh = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
        // These use the opposite signs. For i=0 they give 90 and about 59 degrees, the negatives
        // of the first pair.
        float faceYaw = (float) (Mth.m_14136_(dir.f_82479_, dir.f_82481_) * (180F / (float) Math.PI));
        float facePitch = (float) (Mth.m_14136_(dir.f_82480_, hh) * (180F / (float) Math.PI));

        // noClip is turned off only around these two calls and then set back to true, as it was at
        // spawn setup.
        sword.setNoClip(false);
        sword.m_146922_(faceYaw);
        sword.m_146926_(facePitch);
        sword.setNoClip(true);
    }

    @Nullable
    private static Entity nearestHostileInView(LivingEntity player, Level world) {
        Vec3 eye = player.m_146892_();
        Vec3 look = player.m_20154_();
        // This gathers candidates from a cube grown 32 units on each side. The true distance is
        // checked in the loop.
        AABB box = player.m_20191_().m_82400_(SEARCH_RANGE);
        List<LivingEntity> candidates = world.m_6443_(
                LivingEntity.class, box,
                e -> e instanceof Enemy
                        && e.m_6084_()
                        && e != player
                        && !MaidCompat.isOwnedBy(e, player)
        );
        LivingEntity best = null;
        double minDist = Double.MAX_VALUE;
        for (LivingEntity e : candidates) {
            Vec3 to = e.m_20182_().m_82520_(0, e.m_20206_() * 0.5, 0).m_82546_(eye);
            double len = to.m_82553_();
            // The lower bound skips an entity whose middle is at the eye, because that zero vector
            // can't be normalized.
            if (len > SEARCH_RANGE || len < 0.0001) continue;
            // A dot product of at least 0.7 keeps entities within about 45.6 degrees of the look
            // direction.
            if (to.m_82541_().m_82526_(look) < 0.7) continue;
            if (!player.m_142582_(e)) continue;
            // Candidates are ranked by squared distance from the eye to m_20182_, not to the body
            // middle used above.
            double d = eye.m_82557_(e.m_20182_());
            if (d < minDist) {
                minDist = d;
                best = e;
            }
        }
        // Returns null when no candidate passes every check.
        return best;
    }
}
