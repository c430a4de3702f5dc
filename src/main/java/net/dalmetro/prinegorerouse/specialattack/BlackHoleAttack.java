/*
 * An instance is configured through setDriveCount and setSwordCount; the counts stay on the object
 * across calls and start at 1 each. doBlackHoleSlash first fans the drives out from the eye, then
 * picks a target through BlackHoleUtil.selectTarget and spawns the swords around it with
 * EntityNRBlisteringSword.spawnSwords. The blade state of the stack from m_21205_ supplies colour
 * and sword damage, with fallbacks when that stack has none.
 */
package net.dalmetro.prinegorerouse.specialattack;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.KnockBacks;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.dalmetro.prinegorerouse.entity.EntityNRBlisteringSword;
import net.dalmetro.prinegorerouse.entity.EntityNRDrive;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;
import net.dalmetro.prinegorerouse.utils.BlackHoleUtil;
import net.dalmetro.prinegorerouse.utils.VectorHelper;

/**
 * Black-hole slash: driveCount drives fanned out 10 degrees apart from the user's eyes, and
 * swordCount swords that gather around the target (or the point 8 blocks ahead) and fire into it.
 */
public class BlackHoleAttack {
    /**
     * Not bounded: 0 or a negative count makes the loop below spawn no drives.
     */
    private int driveCount = 1;
    private int swordCount = 1;

    public void setDriveCount(int driveCount) { this.driveCount = driveCount; }
    public void setSwordCount(int swordCount) { this.swordCount = swordCount; }

    public void doBlackHoleSlash(LivingEntity playerIn, float roll, int lifetime, KnockBacks knockBacks, float speed) {
        Level world = playerIn.m_9236_();
        if (world.m_5776_()) return;
        // Null when the stack carries no blade capability; colour then falls back to 0xFF3333FF
        // and sword damage to 2.0, and selectTarget accepts the null state.
        ISlashBladeState state = playerIn.m_21205_().getCapability(ItemSlashBlade.BLADESTATE).resolve().orElse(null);
        int colorCode = state != null ? state.getColorCode() : 0xFF3333FF;
        Vec3 look = playerIn.m_20154_();
        Vec3 eye = playerIn.m_146892_();
        // With an even count, no drive follows the look vector exactly: for 2 drives, (0 - 0.5) *
        // 10 = -5 and (1 - 0.5) * 10 = +5 degrees.
        for (int i = 0; i < driveCount; i++) {
            // Centre drive first, the others symmetric: with 3 drives -10, 0 and +10 degrees.
            Vec3 dir = VectorHelper.rotateVectorAroundY(look, (i - (driveCount - 1) / 2.0F) * 10.0F);
            EntityNRDrive drive = new EntityNRDrive(NrEntitiesRegistry.NRDrive, world);
            // Every drive starts from the same eye point, with damage 1.0 and the given speed used
            // for both speed and delay speed.
            drive.m_146884_(eye);
            drive.m_5602_(playerIn);
            drive.setDamage(1.0);
            drive.setSpeed(speed);
            drive.setDelaySpeed(speed);
            drive.setColor(colorCode);
            drive.setNoClip(true);
            drive.setKnockBack(knockBacks);
            drive.setLifetime(lifetime);
            drive.setRotationRoll(roll);
            drive.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, speed, 0);
            world.m_7967_(drive);
        }
        LivingEntity target = BlackHoleUtil.selectTarget(playerIn, state);
        // The aim point is half of the target's m_20206_ value above its m_20182_ point; with no
        // target, it is 8 blocks along the look vector from the eye.
        Vec3 center = target != null ? target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0) : eye.m_82549_(look.m_82490_(8.0));
        // Half the blade's base attack per sword; the storm aims each one at the target.
        double damage = state != null ? state.getBaseAttackModifier() * 0.5 : 2.0;
        // The swords spawn in RANDOM mode and share the drives' colour.
        EntityNRBlisteringSword.spawnSwords(playerIn, world, center, EntityNRBlisteringSword.SpawnMode.RANDOM, swordCount, false, 0F, 0F, roll, speed, damage, colorCode, true, 10, true);
    }
}
