/*
 * Runs a stationary eye entity through three phases (opening, holding and closing) and keeps its
 * openness in a synced OPEN float between 0 and 1. setup stores the owner and target entity ids,
 * and every later step looks them up again by id. While holding, it damages a living target every
 * LASER_INTERVAL steps and launches a target-locked EntityEnchantedSword every SWORD_INTERVAL
 * steps. Holding ends once the target or owner can't be resolved, the target's center is more than
 * MAX_DIST away, or MAX_OPEN_TICKS is reached. Closing then runs to its end and calls m_146870_.
 */
package net.dalmetro.prinegorerouse.entity;


import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.network.PlayMessages;
import net.dalmetro.prinegorerouse.compat.MaidCompat;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;

public class EntityFateEye extends Entity {
    /**
     * Entity ids are kept as synced integers, with -1 meaning none, so both sides can resolve them
     * through the level.
     */
    private static final EntityDataAccessor<Integer> TARGET_ID =
            SynchedEntityData.m_135353_(EntityFateEye.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Integer> OWNER_ID =
            SynchedEntityData.m_135353_(EntityFateEye.class, EntityDataSerializers.f_135028_);
    private static final EntityDataAccessor<Float> OPEN =
            SynchedEntityData.m_135353_(EntityFateEye.class, EntityDataSerializers.f_135029_);

    /**
     * Hold length: animTicks reaching 31 closes the eye before any laser or sword step, so steps 1
     * to 30 act, which gives two lasers (at 12 and 24) and five swords (at 6, 12, 18, 24 and 30).
     */
    private static final int MAX_OPEN_TICKS = 31;
    private static final int LASER_INTERVAL = 12;
    private static final int SWORD_INTERVAL = 6;
    private static final int SWORD_DELAY = 0;

    private static final int OPEN_ANIM = 6;

    private static final int CLOSE_ANIM = 6;

    /**
     * Compared with the distance from this entity's position to the target's center, not to its
     * feet.
     */
    private static final double MAX_DIST = 10.0;
    private static final double SWORD_RING_RADIUS = 1.0;

    /**
     * Share of the owner's attribute used both for laser damage and for each sword's damage, so a
     * value of 10 gives 4.
     */
    private static final float LASER_RATIO = 0.40f;
    private static final int SWORD_COLOR = 0xFFD700;

    private static final int PHASE_OPENING = 0;
    private static final int PHASE_HOLD = 1;
    private static final int PHASE_CLOSING = 2;

    /**
     * animTicks counts steps within the current phase only and is reset to 0 on every phase
     * change; the two timers are reset on entering hold.
     */
    private int phase = PHASE_OPENING;
    private int animTicks = 0;
    private int laserTimer = 0;
    private int swordTimer = 0;

    public EntityFateEye(EntityType<? extends Entity> type, Level level) {
        super(type, level);
        this.m_20242_(true);
        this.m_20331_(true);
        this.m_20256_(Vec3.f_82478_);
    }

    /**
     * The spawn packet's contents are not read; owner and target come only through the synced
     * data.
     */
    public static EntityFateEye createInstance(PlayMessages.SpawnEntity packet, Level level) {
        return new EntityFateEye(NrEntitiesRegistry.Fate_Eye, level);
    }

    @Override
    protected void m_20157_() {
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    @Override
    protected void m_8097_() {
        // The -1 defaults mean that, without a setup call, the first hold step finds no target and
        // switches to closing.
        this.f_19804_.m_135372_(TARGET_ID, -1);
        this.f_19804_.m_135372_(OWNER_ID, -1);
        this.f_19804_.m_135372_(OPEN, 0.0f);
    }

    public void setup(LivingEntity owner, Entity target) {
        this.f_19804_.m_135381_(OWNER_ID, owner == null ? -1 : owner.m_19879_());
        this.f_19804_.m_135381_(TARGET_ID, target == null ? -1 : target.m_19879_());
    }

    /**
     * Looks up the stored id directly; it returns null when no entity has that id, when the entity
     * isn't a LivingEntity, or when m_6084_ is false.
     */
    private LivingEntity ownerLiving() {
        Entity e = this.m_9236_().m_6815_(this.f_19804_.m_135370_(OWNER_ID));
        return e instanceof LivingEntity le && le.m_6084_() ? le : null;
    }

    public Entity getTargetEntity() {
        int id = this.f_19804_.m_135370_(TARGET_ID);
        if (id == -1) {
            return null;
        }
        Entity e = this.m_9236_().m_6815_(id);
        // A hit on a multipart piece is redirected to its parent, so distance, damage and sword
        // locking all use the whole entity.
        if (e instanceof PartEntity<?> part) {
            Entity parent = part.getParent();
            if (parent != null) {
                e = parent;
            }
        }
        return e != null && e.m_6084_() ? e : null;
    }

    /**
     * partialTick is not used; the synced value is clamped, so readers always get a value in [0,
     * 1].
     */
    public float getOpen(float partialTick) {
        return Mth.m_14036_(this.f_19804_.m_135370_(OPEN), 0.0f, 1.0f);
    }

    @Override
    public void m_8119_() {
        // All phase logic runs only when m_5776_ is false; otherwise OPEN changes only through
        // syncing.
        if (this.m_9236_().m_5776_()) {
            return;
        }
        switch (this.phase) {
            case PHASE_OPENING -> {
                tickOpening();
            }
            case PHASE_HOLD -> {
                tickHold();
            }
            default -> {
                tickClosing();
            }
        }
    }

    private void tickOpening() {
        this.animTicks++;
        // Eases from 0 to 1 over OPEN_ANIM steps; at step 3, t is 0.5 and smoothstep gives 0.5.
        this.f_19804_.m_135381_(OPEN, smoothstep((float) this.animTicks / (float) OPEN_ANIM));
        if (this.animTicks >= OPEN_ANIM) {
            this.f_19804_.m_135381_(OPEN, 1.0f);
            this.phase = PHASE_HOLD;
            this.animTicks = 0;
            this.laserTimer = 0;
            this.swordTimer = 0;
        }
    }

    private void tickHold() {
        this.animTicks++;
        this.f_19804_.m_135381_(OPEN, 1.0f);

        // Target checks run before the owner check, so a missing target and a missing owner both
        // lead to closing, but only a present target is measured against MAX_DIST.
        Entity target = getTargetEntity();
        if (target == null || this.m_20182_().m_82554_(targetCenter(target)) > MAX_DIST
                || this.animTicks >= MAX_OPEN_TICKS) {
            this.phase = PHASE_CLOSING;
            this.animTicks = 0;
            return;
        }

        LivingEntity owner = ownerLiving();
        if (owner == null) {
            this.phase = PHASE_CLOSING;
            this.animTicks = 0;
            return;
        }

        // Pre-increment means the first laser fires on the twelfth hold step, not the first.
        if (++this.laserTimer >= LASER_INTERVAL) {
            this.laserTimer = 0;
            applyLaser(owner, target);
        }

        if (++this.swordTimer >= SWORD_INTERVAL) {
            this.swordTimer = 0;
            spawnTrackingSword(owner, target);
        }
    }

    private void tickClosing() {
        this.animTicks++;
        // Ease-out closing: at step 3, t is 0.5 and OPEN becomes 0.75; at step 6 it reaches 0 and
        // m_146870_ is called.
        float t = Mth.m_14036_((float) this.animTicks / (float) CLOSE_ANIM, 0.0f, 1.0f);
        this.f_19804_.m_135381_(OPEN, 1.0f - t * t);
        if (this.animTicks >= CLOSE_ANIM) {
            this.m_146870_();
        }
    }

    private void applyLaser(LivingEntity owner, Entity target) {
        // Non-living targets get no laser damage, but they can still be locked by swords.
        if (!(target instanceof LivingEntity living)) {
            return;
        }
        if (MaidCompat.isOwnedBy(target, owner)) {
            return;
        }
        // A zero or negative result skips the hit entirely instead of applying zero damage.
        float dmg = (float) (owner.m_21133_(Attributes.f_22281_) * LASER_RATIO);
        if (dmg <= 0.0f) {
            return;
        }
        living.m_6469_(attackSource(owner), dmg);
    }

    /**
     * Creates one sword per call and hands it to the level at the end, whether or not an aim
     * direction could be computed.
     */
    private void spawnTrackingSword(LivingEntity owner, Entity target) {
        Level level = this.m_9236_();

        EntityEnchantedSword sword = new EntityEnchantedSword(
                NrEntitiesRegistry.Enchanted_Sword, level);
        sword.m_5602_(owner);
        sword.setCenterPosition(this.m_20182_());
        sword.spawnMode = EntityNRBlisteringSword.SpawnMode.RANDOM;
        sword.setChange(false);
        sword.setDamage((float) (owner.m_21133_(Attributes.f_22281_) * LASER_RATIO));
        sword.setColor(SWORD_COLOR);
        sword.setNoClip(true);
        sword.setSpeed(10F);
        sword.setDelayTicks(SWORD_DELAY);
        sword.setLockTarget(target);

        // The spawn point lies on a horizontal circle of radius 1 around the eye at a random
        // angle, and its vertical offset is (draw - 0.5) * 0.6, so a draw of 0.5 leaves it level.
        double ang = this.f_19796_.m_188500_() * Math.PI * 2.0;
        Vec3 spawnPos = this.m_20182_().m_82520_(
                Math.cos(ang) * SWORD_RING_RADIUS,
                (this.f_19796_.m_188500_() - 0.5) * 0.6,
                Math.sin(ang) * SWORD_RING_RADIUS);
        sword.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);

        Vec3 dir = targetCenter(target).m_82546_(spawnPos);
        // Skips aiming when the spawn point nearly coincides with the target center, which avoids
        // normalizing a zero-length vector; the sword then keeps its default angles.
        if (dir.m_82556_() > 1.0E-6) {
            dir = dir.m_82541_();
            // 57.295776F converts radians to degrees.
            float yaw = (float) (Mth.m_14136_(-dir.f_82479_, dir.f_82481_) * 57.295776F);
            float pitch = (float) (Math.asin(Mth.m_14008_(-dir.f_82480_, -1.0, 1.0)) * 57.295776F);
            // When a direction would give both angles under half a degree, yaw is forced to 0.5 so
            // the pair is never near (0, 0).
            if (Math.abs(yaw) < 0.5f && Math.abs(pitch) < 0.5f) {
                yaw = 0.5f;
            }
            sword.setYAW(yaw);
            sword.setPITCH(pitch);

            // These facing angles use the opposite sign convention to setYAW/setPITCH: atan2(x, z)
            // for yaw, and pitch taken from the height against the horizontal length.
            double hh = Math.sqrt(dir.f_82479_ * dir.f_82479_ + dir.f_82481_ * dir.f_82481_);
            float faceYaw = (float) (Mth.m_14136_(dir.f_82479_, dir.f_82481_) * 57.295776F);
            float facePitch = (float) (Mth.m_14136_(dir.f_82480_, hh) * 57.295776F);
            // The facing rotation is applied while noClip is false, and noClip is set back to true
            // afterwards, so the sword ends in the state set above.
            sword.setNoClip(false);
            sword.m_146922_(faceYaw);
            sword.m_146926_(facePitch);
            sword.setNoClip(true);
        }

        level.m_7967_(sword);
    }

    /**
     * Picks one of two damage types depending on whether the owner is a Player; the eye is the
     * direct source and the owner is the cause.
     */
    private DamageSource attackSource(LivingEntity owner) {
        Level level = this.m_9236_();
        Holder<DamageType> holder = owner instanceof Player
                ? level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268464_)
                : level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(DamageTypes.f_268566_);
        return new DamageSource(holder, this, owner);
    }

    /**
     * Adds half of the target's m_20206_ value to its position.
     */
    private Vec3 targetCenter(Entity target) {
        return target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
    }

    private static float smoothstep(float t) {
        t = Mth.m_14036_(t, 0.0f, 1.0f);
        return t * t * (3.0f - 2.0f * t);
    }

    @Override
    public boolean m_6673_(DamageSource source) {
        return true;
    }

    @Override
    public boolean m_6087_() {
        return false;
    }

    @Override
    public boolean m_6783_(double dist) {
        // Compares against 16384, which is 128 squared.
        return dist < 128.0 * 128;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this, 0);
    }

    /**
     * Neither phase, timers nor ids are written to or read from the tag.
     */
    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }
}
