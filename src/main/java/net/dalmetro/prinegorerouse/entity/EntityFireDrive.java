/*
 * Drive projectile that leaves particles behind it and turns fire on or off on what it hits. The
 * parent class runs its own update and hit handling first, and this class adds its effects after
 * that.
 */
package net.dalmetro.prinegorerouse.entity;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.PlayMessages;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;

public class EntityFireDrive extends EntityNRSDrive {

    public EntityFireDrive(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    /**
     * The packet's contents are ignored, and the entity type always comes from
     * NrEntitiesRegistry.FireDrive.
     */
    public static EntityFireDrive createInstance(PlayMessages.SpawnEntity packet, Level worldIn) {
        return new EntityFireDrive(NrEntitiesRegistry.FireDrive, worldIn);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only a ServerLevel offers this particle call, so clients skip it; each update emits 10
        // particles with 0.2 spread and speed at the entity's coordinates.
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123744_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 10, 0.2D, 0.2D, 0.2D, 0.2D);
        }

    }

    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        super.m_5790_(hitResult);
        Entity entity = hitResult.m_82443_();
        // A burning target is put out, a living one that is not burning is set alight
        if (entity.m_6060_() && entity.m_6084_()) {
            entity.m_252836_();
        } else if (!entity.m_6060_() && entity.m_6084_()) {
            entity.m_20254_(5);
        }
    }
}
