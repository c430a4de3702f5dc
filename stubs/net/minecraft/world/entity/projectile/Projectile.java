// Stand-in for Minecraft's net.minecraft.world.entity.projectile.Projectile (owner, shoot, hit dispatch; no physics).
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    @Nullable private UUID ownerUUID;
    @Nullable private Entity cachedOwner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void m_5602_(@Nullable Entity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    /**
     * Only the cached owner is returned; the game's class, on a server level, looks the owner up
     * again by its saved UUID, so an owner read back from the "Owner" tag is never found here.
     */
    @Nullable public Entity m_19749_() { return cachedOwner != null && !cachedOwner.m_213877_() ? cachedOwner : null; }

    // shoot: motion = direction (normalised, with gaussian spread x 0.0075 x inaccuracy) x velocity; faces the motion
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).m_82541_().m_82520_(
                f_19796_.m_188583_() * 0.0075 * inaccuracy,
                f_19796_.m_188583_() * 0.0075 * inaccuracy,
                f_19796_.m_188583_() * 0.0075 * inaccuracy).m_82490_(velocity);
        this.m_20256_(v);
        double h = Math.sqrt(v.f_82479_ * v.f_82479_ + v.f_82481_ * v.f_82481_);
        this.m_146922_((float) (Math.atan2(v.f_82479_, v.f_82481_) * 180.0F / (float) Math.PI));
        this.m_146926_((float) (Math.atan2(v.f_82480_, h) * 180.0F / (float) Math.PI));
        this.f_19859_ = this.m_146908_();
        this.f_19860_ = this.m_146909_();
    }

    protected void m_5790_(EntityHitResult result) {}
    protected void m_8060_(BlockHitResult result) {}

    @Override protected void m_7380_(CompoundTag tag) { if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID); }
    @Override protected void m_7378_(CompoundTag tag) { if (tag.m_128403_("Owner")) ownerUUID = tag.m_128342_("Owner"); }
}
