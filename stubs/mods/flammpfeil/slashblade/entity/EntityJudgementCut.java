// Stand-in for SlashBlade's mods.flammpfeil.slashblade.entity.EntityJudgementCut (plain, for the mod's build and runs).
// Stays where placed for its lifetime, hurting living entities in its box (once, or every 5 ticks with cycle hit).
package mods.flammpfeil.slashblade.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;

public class EntityJudgementCut extends Projectile {
    public static final int CYCLE = 5;
    protected int lifetime = 10;
    protected boolean cycleHit;

    public EntityJudgementCut(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        setNoClip(true);
    }

    public void setLifetime(int lifetime) { this.lifetime = lifetime; }
    public int getLifetime() { return lifetime; }
    public void setCycleHit(boolean cycleHit) { this.cycleHit = cycleHit; }

    @Override
    protected double hitInflate() { return 2.0D; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (cycleHit && this.f_19797_ % CYCLE == 0) hitIds.clear();
        moveAndHit();
        if (!this.m_213877_() && this.f_19797_ >= lifetime) this.m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        hurtTarget(target, (float) damage);
    }
}
