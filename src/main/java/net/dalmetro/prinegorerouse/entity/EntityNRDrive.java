package net.dalmetro.prinegorerouse.entity;

import java.util.HashSet;
import java.util.Set;

import mods.flammpfeil.slashblade.entity.EntityDrive;
import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.dalmetro.prinegorerouse.compat.MaidCompat;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;

/**
 * Drive with a delayed start: for its first delayTick ticks it moves at delaySpeed, then at its
 * speed. A hitbox scale above 1 widens the area it hits.
 */
public class EntityNRDrive extends EntityDrive {
    private float delaySpeed;
    private int delayTick;
    private float hitboxScale = 1.0F;
    private Vec3 heading;
    /** Entity ids already hit, so each one is hit once. */
    private final Set<Integer> hitEntityIds = new HashSet<>();

    public EntityNRDrive(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

    public static EntityNRDrive createInstance(PlayMessages.SpawnEntity packet, Level worldIn) {
        return new EntityNRDrive(NrEntitiesRegistry.NRDrive, worldIn);
    }

    public void setDelaySpeed(float delaySpeed) { this.delaySpeed = delaySpeed; }
    public void setDelayTick(int delayTick) { this.delayTick = delayTick; }
    public void setHitboxScale(float hitboxScale) { this.hitboxScale = hitboxScale; }

    @Override
    public void m_8119_() {
        Vec3 motion = this.m_20184_();
        // Keeps the heading, even through a zero delay speed, and sets the speed for this tick.
        if (motion.m_82556_() > 1.0E-8) heading = motion.m_82541_();
        if (heading != null) this.m_20256_(heading.m_82490_(this.f_19797_ < delayTick ? delaySpeed : getSpeed()));
        super.m_8119_();
        if (hitboxScale <= 1.0F || this.m_9236_().m_5776_() || this.m_213877_()) return;
        // The box grows by (scale - 1) half-widths on every side.
        double grow = (hitboxScale - 1.0F) * this.m_20205_() * 0.5;
        for (LivingEntity e : this.m_9236_().m_6443_(LivingEntity.class, this.m_20191_().m_82400_(grow),
                e -> e.m_6084_() && e != getShooter() && !MaidCompat.isOwnedBy(e, getShooter()) && !hitEntityIds.contains(e.m_19879_()))) {
            this.m_5790_(new EntityHitResult(e));
        }
    }

    @Override
    protected void m_5790_(EntityHitResult hitResult) {
        // Both the widened area and the drive's own box hit through here, so each entity is hit once.
        if (!hitEntityIds.add(hitResult.m_82443_().m_19879_())) return;
        super.m_5790_(hitResult);
    }
}
