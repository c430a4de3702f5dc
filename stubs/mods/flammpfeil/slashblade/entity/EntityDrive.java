// Stand-in for SlashBlade's mods.flammpfeil.slashblade.entity.EntityDrive (plain, for the mod's build and runs).
// Flies by its motion for its lifetime; hits each living entity once for damage × owner attack + rank bonus, × damage scale.
package mods.flammpfeil.slashblade.entity;

import mods.flammpfeil.slashblade.util.AttackManager;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class EntityDrive extends Projectile {
    protected float speed = 1.5F;
    protected float lifetime = 10.0F;
    protected float rank;
    protected float baseSize = 1.0F;

    public EntityDrive(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.m_20242_(true);
    }

    public void setSpeed(float speed) { this.speed = speed; }
    public float getSpeed() { return speed; }
    public void setLifetime(float lifetime) { this.lifetime = lifetime; }
    public void setRank(float rank) { this.rank = rank; }
    public void setRotationRoll(float roll) { setRoll(roll); }
    /**
     * Ignores the offset in this stub, whereas SlashBlade's drive keeps it as its rotation offset.
     */
    public void setRotationOffset(float offset) {}
    public void setBaseSize(float size) { this.baseSize = size; }

    @Override
    protected double hitInflate() { return 0.5D * baseSize; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        moveAndHit();
        if (!this.m_213877_() && this.f_19797_ >= lifetime) this.m_146870_();
    }

    // stand-in only: the damage a hit deals.
    public float hitDamage() {
        Entity owner = this.m_19749_();
        double attack = owner instanceof LivingEntity l ? l.m_21133_(Attributes.f_22281_) : 1.0D;
        float scale = owner instanceof LivingEntity l ? AttackManager.getSlashBladeDamageScale(l) : 1.0F;
        return (float) (damage * attack + rank * 0.5D) * scale;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        hurtTarget(result.m_82443_(), hitDamage());
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        if (!isNoClip()) this.m_146870_();
    }
}
