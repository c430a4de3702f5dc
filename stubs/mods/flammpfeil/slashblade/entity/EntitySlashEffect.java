// Stand-in for SlashBlade's mods.flammpfeil.slashblade.entity.EntitySlashEffect (plain, for the mod's build and runs).
// A short-lived slash: moves by its motion, hurts living entities in its box (scaled by base size) once each.
package mods.flammpfeil.slashblade.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class EntitySlashEffect extends Projectile {
    protected int lifetime = 10;
    protected float baseSize = 1.0F;

    public EntitySlashEffect(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public void setLifetime(int lifetime) { this.lifetime = lifetime; }
    public void setMute(boolean mute) {}
    public void setBaseSize(float size) { this.baseSize = size; }
    public void setRotationRoll(float roll) { setRoll(roll); }
    public void setRotationOffset(float offset) {}

    @Override
    protected double hitInflate() { return 1.0D * baseSize; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        moveAndHit();
        if (!this.m_213877_() && this.f_19797_ >= lifetime) this.m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (damage > 0) hurtTarget(result.m_82443_(), (float) damage);
    }
}
