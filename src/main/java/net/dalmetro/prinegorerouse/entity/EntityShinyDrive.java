/*
 * Drive projectile with a synced pierce flag. When the flag is set, the drive turns on the
 * parent's no-clip mode before each update and skips all block-hit handling. Living targets it
 * strikes receive a mob effect, and server-side particles mark its path. The flag gets its default
 * in the synced-data setup, which must happen before setPierce or isPierce can read or write it.
 */
package net.dalmetro.prinegorerouse.entity;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.network.PlayMessages;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;

public class EntityShinyDrive extends EntityNRSDrive  {

    /**
     * Synced boolean so the server and clients agree on whether the drive pierces; it defaults to
     * false.
     */
    private static final EntityDataAccessor<Boolean> PIERCE = SynchedEntityData.m_135353_(EntityShinyDrive.class, EntityDataSerializers.f_135035_);

    public EntityShinyDrive(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Without this registration, the accessor has no slot to read or write.
        this.f_19804_.m_135372_(PIERCE, false);
    }

    public void setPierce(boolean v) {
        this.f_19804_.m_135381_(PIERCE, v);
    }

    public boolean isPierce(){
        return this.f_19804_.m_135370_(PIERCE);
    }

    public static EntityShinyDrive createInstance(PlayMessages.SpawnEntity packet, Level worldIn){
        return new EntityShinyDrive(NrEntitiesRegistry.ShinyDrive, worldIn);
    }

    @Override
    public void m_8119_() {
        // No-clip is set before the parent's update so that this update already runs with it. This
        // code only ever turns it on, so clearing the pierce flag later leaves no-clip set.
        if(isPierce() && !isNoClip()){
            //内部で使うNoClipを付与
            this.setNoClip(true);
        }

        super.m_8119_();

        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            serverLevel.m_8767_(ParticleTypes.f_123810_, this.m_20185_(), this.m_20186_(), this.m_20189_(), 3, 0.1D, 0.1D, 0.1D, 0.2D);
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        super.m_5790_(hitResult);
        if(hitResult.m_82443_() instanceof LivingEntity living){
            // The effect lasts 100 ticks at amplifier 2, which is level 3, and is applied again on
            // every hit against a living target.
            if(living.m_6084_()) living.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 100, 2));
        }
    }

    @Override
    protected void m_8060_(BlockHitResult hitResult) {
        // A piercing drive skips the parent's block-hit handling entirely.
        if(this.isPierce()) return;
        super.m_8060_(hitResult);
    }
}
