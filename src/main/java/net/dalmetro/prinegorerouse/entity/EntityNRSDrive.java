package net.dalmetro.prinegorerouse.entity;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Drive with the same delayed start as EntityNRDrive that can also wait in place for a number of
 * ticks (setDelay) before it starts; the wait counts toward its lifetime.
 */
public class EntityNRSDrive extends EntityNRDrive {
    private int delay;

    public EntityNRSDrive(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    public void setDelay(int delay) { this.delay = delay; }

    @Override
    public void m_8119_() {
        if (!this.m_9236_().m_5776_() && this.f_19797_ < delay) return;
        super.m_8119_();
    }
}
