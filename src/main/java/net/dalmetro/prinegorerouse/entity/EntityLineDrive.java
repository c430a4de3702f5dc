/*
 * Drive projectile built on EntityNRDrive that leaves a light particle stream and, after the
 * parent's hit handling, harms living targets it strikes. Targets that MaidCompat reports as owned
 * by the shooter are skipped. Players get an effect, while other living targets have their health
 * scaled down directly.
 */
package net.dalmetro.prinegorerouse.entity;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.PlayMessages;
import net.dalmetro.prinegorerouse.compat.MaidCompat;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;

public class EntityLineDrive extends EntityNRDrive {

    public EntityLineDrive(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    public static EntityLineDrive createInstance(PlayMessages.SpawnEntity packet, Level worldIn) {
        return new EntityLineDrive(NrEntitiesRegistry.LineDrive, worldIn);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs on the server only and emits 3 particles with 0.1 spread, fewer and tighter than
        // the fire drive's 10 at 0.2.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123784_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 3, 0.1D, 0.1D, 0.1D, 0.2D);
        }
    }

    @Override
    public void m_5790_(EntityHitResult hitResult) {
        super.m_5790_(hitResult);
        if (hitResult.m_82443_() instanceof LivingEntity living) {
            // This early return only skips the extra damage, because the parent's hit handling
            // above has already run for the owned target.
            if (MaidCompat.isOwnedBy(living, getShooter())) return;
            // For a non-player at 20 health, the new value is 0.8 × 20 = 16, and a second hit
            // gives 12.8. Each hit scales health by 0.8 rather than subtracting a fixed amount.
            if (living.m_6084_()) {
                // Players get a one-tick instant-damage effect instead of having their health cut
                // directly.
                if (living instanceof Player) living.m_147207_(new MobEffectInstance(MobEffects.f_19602_, 1, 0), living);
                else {
                    // Non-players lose a fifth of their current health
                    living.m_21153_(0.8F * living.m_21223_());
                }
            }
        }
    }
}
