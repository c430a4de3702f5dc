/*
 * Spawns one EntityNRDrive slash projectile in front of an entity through three doSlash overloads
 * that fill in defaults. The shortest supplies KnockBacks.cancel, the middle one takes a colour
 * from the BLADESTATE capability of the stack m_21205_ returns, and the longest configures,
 * positions, aims and adds the drive to the level. When the config flag allows, each slash also
 * pushes a level value forward by 12000.
 */
package net.dalmetro.prinegorerouse.specialattack;

import mods.flammpfeil.slashblade.capability.concentrationrank.ConcentrationRankCapabilityProvider;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.KnockBacks;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.dalmetro.prinegorerouse.config.NRConfig;
import net.dalmetro.prinegorerouse.entity.EntityNRDrive;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;
import net.dalmetro.prinegorerouse.utils.VectorHelper;

public class DivineCrossSA {
    public static void doSlash(final LivingEntity playerIn, final float roll, final int lifetime, final Vec3 centerOffSet, final boolean critical, final boolean clip, final double damage, final float speed) {
        // Callers that give no knockback choice get KnockBacks.cancel.
        doSlash(playerIn, roll, lifetime, centerOffSet, critical, clip, damage, KnockBacks.cancel, speed);
    }

    public static void doSlash(final LivingEntity playerIn, final float roll, final int lifetime, final Vec3 centerOffSet, final boolean critical, final boolean clip, final double damage, final KnockBacks knockBacks, final float speed) {
        // The colour comes from the BLADESTATE capability of the stack m_21205_ returns; when that
        // capability is absent, the fixed 0xFF3333FF is used instead.
        final int colorCode = playerIn.m_21205_().getCapability(ItemSlashBlade.BLADESTATE)
                .map(s -> s.getColorCode()).orElse(0xFF3333FF);
        doSlash(playerIn, roll, lifetime, colorCode, centerOffSet, critical, clip, damage, knockBacks, speed);
    }

    public static void doSlash(final LivingEntity playerIn, final float roll, final int lifetime, final int colorCode, final Vec3 centerOffSet, final boolean critical, final boolean clip, final double damage, final KnockBacks knockback, final float speed) {
        // Returns before anything is created when m_5776_ on the entity's level is true, so the
        // drive and the later level change happen only when it is false.
        if (playerIn.m_9236_().m_5776_()) {
            return;
        }
        final EntityNRDrive driveEx = new EntityNRDrive(NrEntitiesRegistry.NRDrive, playerIn.m_9236_());
        final Vec3 lookAngle = playerIn.m_20154_();
        driveEx.setDelaySpeed(3.0f);
        driveEx.setDelayTick(1);
        driveEx.setDamage(damage);
        driveEx.setSpeed(speed);
        driveEx.setNoClip(true);
        driveEx.m_5602_(playerIn);
        driveEx.setRotationOffset(roll);
        driveEx.setColor(colorCode);
        driveEx.setIsCritical(critical);
        driveEx.setKnockBack(knockback);
        driveEx.setLifetime(lifetime);
        // The starting point is the entity position raised by three quarters of m_20192_;
        // centerOffSet then shifts it along directions built from m_5675_ and along the look
        // vector.
        Vec3 pos = playerIn.m_20182_().m_82520_(0.0, playerIn.m_20192_() * 0.75, 0.0);
        pos = pos.m_82549_(VectorHelper.getVectorForRotation(-90, playerIn.m_5675_(0.0f)).m_82490_(centerOffSet.f_82480_)).m_82549_(VectorHelper.getVectorForRotation(0.0f, playerIn.m_5675_(0.0f) + 90.0f).m_82490_(centerOffSet.f_82481_)).m_82549_(lookAngle.m_82490_(centerOffSet.f_82481_));
        driveEx.m_146884_(pos);
        driveEx.setBaseSize(15.0f);
        driveEx.setHitboxScale(1.0f);
        //把攻击者评分加进去
        if (playerIn != null) {
            playerIn.getCapability(ConcentrationRankCapabilityProvider.RANK_POINT).ifPresent(r -> {
                // The drive carries the attacker's rank level at the current value of m_46467_;
                // without the RANK_POINT capability no rank is set and the drive keeps its own
                // default.
                driveEx.setRank(r.getRankLevel(playerIn.m_9236_().m_46467_()));
            });
        }

        // Aims with the look vector read before positioning and with the speed stored by setSpeed,
        // so setSpeed has to run before this call.
        driveEx.m_6686_(lookAngle.f_82479_, lookAngle.f_82480_, lookAngle.f_82481_, driveEx.getSpeed(), 0.0f);
        playerIn.m_9236_().m_7967_(driveEx);
        // Applies only on a ServerLevel with TIME_CAN_CHANGE on: each slash adds 12000 to the
        // value m_46468_ reads and writes it back through m_8615_, so two slashes move it by
        // 24000.
        if (playerIn.m_9236_() instanceof final ServerLevel serverLevel && NRConfig.TIME_CAN_CHANGE.get()) {
            serverLevel.m_8615_(serverLevel.m_46468_() + 12000L);
        }
    }

}
