package net.dalmetro.prinegorerouse.entity;

import mods.flammpfeil.slashblade.ability.StunManager;
import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.dalmetro.prinegorerouse.compat.MaidCompat;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;

/**
 * Blistering sword that homes on a target: the lock target it was given, or, with change on, the
 * owner's target. It is consumed on a direct hit.
 */
public class EntityEnchantedSword extends EntityNRBlisteringSword {
    protected Entity homingTarget;
    protected boolean isDiscarded = false;
    private boolean zenith;

    public EntityEnchantedSword(EntityType<? extends Projectile> entityType, Level world) {
        super(entityType, world);
    }

    public static EntityEnchantedSword createInstance(PlayMessages.SpawnEntity packet, Level world) {
        return new EntityEnchantedSword(NrEntitiesRegistry.Enchanted_Sword, world);
    }

    /**
     * Spawns count homing swords around center; a speed of 0 keeps the default speed.
     */
    public static void spawnSwords(LivingEntity owner, Level world, Vec3 center, SpawnMode mode, int count, boolean change, float yaw, float pitch, float roll, float speed, double damage, int color, boolean noClip, int delay) {
        if (world.m_5776_()) return;
        for (int i = 0; i < count; i++) {
            place(new EntityEnchantedSword(NrEntitiesRegistry.Enchanted_Sword, world),
                    owner, world, center, mode, change, yaw, pitch, roll, speed, damage, color, noClip, delay);
        }
    }

    public void setLockTarget(Entity target) { this.homingTarget = target; }
    public void setZenith(boolean zenith) { this.zenith = zenith; }

    /** Homing replaces the parent's re-aiming; change only lets a lost target be replaced. */
    @Override
    protected void onFlying() {
        handleSmartTracking();
    }

    /**
     * Heads straight for the homing target, never overshooting its centre, and checks for a
     * direct hit.
     */
    protected void handleSmartTracking() {
        Entity target = resolveHomingTarget();
        if (target == null) return;
        Vec3 to = targetCenter(target).m_82546_(m_20182_());
        if (to.m_82556_() > 1.0e-6) m_20256_(to.m_82541_().m_82490_(Math.min(Math.max(m_20184_().m_82553_(), getSpeed()), to.m_82553_())));
        checkDirectHit(target);
    }

    /** Called once when the homing target dies or leaves. */
    protected void onHomingTargetLost() {
    }

    /** The live homing target; a lost one is replaced by the owner's target when change is on. */
    protected Entity resolveHomingTarget() {
        if (homingTarget != null && (!homingTarget.m_6084_() || homingTarget.m_213877_())) {
            homingTarget = null;
            onHomingTargetLost();
        }
        if (homingTarget == null && change) homingTarget = stormTarget();
        return homingTarget;
    }

    /**
     * A hit when the sword is within half the target's height plus half a block of its centre:
     * the effects apply and the sword is consumed.
     */
    protected boolean checkDirectHit(Entity target) {
        if (isDiscarded || target == null) return false;
        double reach = target.m_20206_() * 0.5 + 0.5;
        if (m_20182_().m_82557_(targetCenter(target)) > reach * reach) return false;
        isDiscarded = true;
        applyHitEffects(target);
        m_146870_();
        return true;
    }

    /** Turns unit vector from toward unit vector to by angle radians. */
    protected Vec3 rotateTowards(Vec3 from, Vec3 to, double angle) {
        Vec3 perp = to.m_82546_(from.m_82490_(from.m_82526_(to)));
        if (perp.m_82556_() < 1.0e-10) return to;
        return from.m_82490_(Math.cos(angle)).m_82549_(perp.m_82541_().m_82490_(Math.sin(angle))).m_82541_();
    }

    /** The owner itself or one of the owner's pets. */
    protected boolean isOwnerRelated(Entity e) {
        Entity owner = m_19749_();
        return e != null && (e == owner || MaidCompat.isOwnedBy(e, owner));
    }

    /** A skipped entity gives back the pierce it would have used, so the sword flies on. */
    protected void advancePierceForSkippedHit() {
        setPierce((byte) (getPierce() + 1));
    }

    /** Damage from the owner, a stun, then the hit hook. */
    protected void applyHitEffects(Entity e) {
        if (m_9236_().m_5776_() || !(e instanceof LivingEntity living) || isOwnerRelated(e)) return;
        Entity owner = m_19749_();
        DamageSource src = new DamageSource(m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(owner instanceof Player ? DamageTypes.f_268464_ : DamageTypes.f_268566_), this, owner);
        living.m_6469_(src, (float) getDamage());
        StunManager.setStun(living);
        onTargetHit(living);
    }
}
