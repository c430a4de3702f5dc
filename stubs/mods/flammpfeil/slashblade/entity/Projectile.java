// Stand-in for SlashBlade's mods.flammpfeil.slashblade.entity.Projectile (plain, for the mod's build and runs).
// Shared plain behaviour: move by motion each tick, hit living entities in the (motion-swept) box once each.
package mods.flammpfeil.slashblade.entity;

import java.util.HashSet;
import java.util.Set;

import mods.flammpfeil.slashblade.util.AttackManager;
import mods.flammpfeil.slashblade.util.KnockBacks;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends net.minecraft.world.entity.projectile.Projectile {
    protected static final EntityDataAccessor<Integer> COLOR = SynchedEntityData.m_135353_(Projectile.class, EntityDataSerializers.f_135028_);
    protected static final EntityDataAccessor<Float> ROLL = SynchedEntityData.m_135353_(Projectile.class, EntityDataSerializers.f_135029_);
    protected static final EntityDataAccessor<Boolean> NOCLIP = SynchedEntityData.m_135353_(Projectile.class, EntityDataSerializers.f_135035_);

    protected double damage = 1.0D;
    protected boolean critical;
    protected KnockBacks knockBack = KnockBacks.cancel;
    protected final Set<Integer> hitIds = new HashSet<>();

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(COLOR, 0x3333FF);
        this.f_19804_.m_135372_(ROLL, 0.0F);
        this.f_19804_.m_135372_(NOCLIP, false);
    }

    public void setColor(int color) { this.f_19804_.m_135381_(COLOR, color); }
    public int getColor() { return this.f_19804_.m_135370_(COLOR); }
    public void setRoll(float roll) { this.f_19804_.m_135381_(ROLL, roll); }
    public float getRoll() { return this.f_19804_.m_135370_(ROLL); }
    public void setNoClip(boolean noClip) { this.f_19804_.m_135381_(NOCLIP, noClip); }
    public boolean isNoClip() { return this.f_19804_.m_135370_(NOCLIP); }
    public void setDamage(double damage) { this.damage = damage; }
    public double getDamage() { return damage; }
    public void setIsCritical(boolean critical) { this.critical = critical; }
    public void setKnockBack(KnockBacks knockBack) { this.knockBack = knockBack == null ? KnockBacks.cancel : knockBack; }
    public Entity getShooter() { return this.m_19749_(); }
    public void setShooter(Entity shooter) { this.m_5602_(shooter); }

    // stand-in only: hit box inflation on top of the entity's box.
    protected double hitInflate() { return 0.5D; }

    // stand-in only: may this projectile hit the entity now.
    protected boolean canHitEntity(Entity e) {
        return e instanceof LivingEntity && e.m_6084_() && e != this.m_19749_() && !hitIds.contains(e.m_19879_());
    }

    // stand-in only: moves by the motion; on the server hits every hittable entity in the swept box.
    protected void moveAndHit() {
        Vec3 m = this.m_20184_();
        if (!this.m_9236_().m_5776_()) {
            AABB box = this.m_20191_().m_82369_(m).m_82400_(hitInflate());
            for (Entity e : this.m_9236_().m_6249_(this, box, this::canHitEntity)) {
                hitIds.add(e.m_19879_());
                this.m_5790_(new EntityHitResult(e));
                if (this.m_213877_()) return;
            }
        }
        this.m_6034_(this.m_20185_() + m.f_82479_, this.m_20186_() + m.f_82480_, this.m_20189_() + m.f_82481_);
    }

    // stand-in only: hurt a living target with a source from the shooter, then knock it back.
    protected boolean hurtTarget(Entity target, float amount) {
        if (!(target instanceof LivingEntity living)) return false;
        DamageSource src = AttackManager.damageSource(this, this.m_19749_());
        boolean hurt = amount > 0 && living.m_6469_(src, critical ? amount * 1.5F : amount);
        if (hurt) knockBack.apply(living, this.m_20182_());
        return hurt;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128405_("Color", getColor());
        tag.m_128350_("Roll", getRoll());
        tag.m_128379_("NoClip", isNoClip());
        tag.m_128350_("Damage", (float) damage);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128441_("Color")) setColor(tag.m_128451_("Color"));
        setRoll(tag.m_128457_("Roll"));
        setNoClip(tag.m_128471_("NoClip"));
        if (tag.m_128441_("Damage")) damage = tag.m_128457_("Damage");
    }
}
