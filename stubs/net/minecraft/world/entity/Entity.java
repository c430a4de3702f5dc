// Stand-in for Minecraft's net.minecraft.world.entity.Entity (plain, for the mod's build and runs).
package net.minecraft.world.entity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public class Entity implements ICapabilityProvider {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource f_19796_ = RandomSource.m_216327_();
    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    public int f_19802_;
    public double f_19854_, f_19855_, f_19856_;
    public float f_19859_, f_19860_;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private AABB bb;
    private float yRot, xRot;
    private boolean invulnerable;
    private int remainingFireTicks;
    private RemovalReason removalReason;
    private CompoundTag persistentData;
    private Map<ResourceLocation, ICapabilityProvider> capabilities;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0, 0, 0);
    }

    // stand-in only: what Level does per entity each tick (old position, tickCount++, tick)
    public void levelTick() {
        this.f_19854_ = m_20185_(); this.f_19855_ = m_20186_(); this.f_19856_ = m_20189_();
        this.f_19859_ = yRot; this.f_19860_ = xRot;
        this.f_19797_++;
        this.m_8119_();
    }

    public void m_8119_() { this.m_6075_(); }

    // baseTick: only fire countdown (no physics)
    public void m_6075_() {
        if (remainingFireTicks > 0) {
            if (remainingFireTicks % 20 == 0 && !level.m_5776_()) this.m_6469_(m_269291_().m_269387_(), 1.0F);
            remainingFireTicks--;
        }
    }

    protected void m_8097_() {}
    protected void m_7380_(CompoundTag tag) {}
    protected void m_7378_(CompoundTag tag) {}
    public void m_7350_(EntityDataAccessor<?> key) {}
    protected void m_20157_() {}
    public boolean m_6072_() { return true; }
    public boolean m_6087_() { return false; }
    /**
     * Sizes below 1 are raised to 1 here, whereas Minecraft only replaces a NaN size with 1 and
     * also scales by a view factor.
     */
    public boolean m_6783_(double distSqr) { double d = Math.max(1.0, (m_20205_() * 2 + m_20206_()) / 3.0) * 64.0; return distSqr < d * d; }
    public Packet<ClientGamePacketListener> m_5654_() { return null; }

    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; } // stand-in only
    public EntityType<?> m_6095_() { return type; }
    public SynchedEntityData m_20088_() { return f_19804_; }
    public int m_19879_() { return id; }
    public void m_20234_(int id) { this.id = id; }
    public UUID m_20148_() { return uuid; }
    public void m_20084_(UUID uuid) { this.uuid = uuid; }

    // position, box, rotation
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public Vec3 m_20182_() { return position; }
    public double m_20165_(double scale) { return m_20185_() + m_20205_() * scale; }
    public double m_20227_(double scale) { return m_20186_() + m_20206_() * scale; }
    public double m_20246_(double scale) { return m_20189_() + m_20205_() * scale; }
    public double m_20188_() { return m_20186_() + m_20192_(); }
    public float m_20205_() { return type == null ? 0.6F : type.m_20678_(); }
    public float m_20206_() { return type == null ? 1.8F : type.m_20679_(); }
    public float m_20192_() { return m_20206_() * 0.85F; }
    public Vec3 m_146892_() { return new Vec3(m_20185_(), m_20188_(), m_20189_()); }
    public Vec3 m_20299_(float pt) {
        return new Vec3(f_19854_ + (m_20185_() - f_19854_) * pt, f_19855_ + (m_20186_() - f_19855_) * pt + m_20192_(), f_19856_ + (m_20189_() - f_19856_) * pt);
    }
    public AABB m_20191_() { return bb; }
    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
        float w = m_20205_() / 2.0F;
        this.bb = new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }
    public void m_146884_(Vec3 v) { m_6034_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { this.deltaMovement = v; }
    public float m_146908_() { return yRot; }
    public float m_146909_() { return xRot; }
    public void m_146922_(float y) { this.yRot = y; }
    public void m_146926_(float x) { this.xRot = x; }
    public float m_5675_(float pt) { return pt == 1.0F ? yRot : f_19859_ + (yRot - f_19859_) * pt; }
    public Vec3 m_20154_() { return m_20171_(xRot, yRot); }
    protected final Vec3 m_20171_(float xRot, float yRot) {
        double f = xRot * (Math.PI / 180.0), g = -yRot * (Math.PI / 180.0);
        return new Vec3(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }
    public double m_20280_(Entity e) { return position.m_82557_(e.m_20182_()); }

    // flags
    public void m_20242_(boolean b) {}
    public void m_20331_(boolean b) { invulnerable = b; }
    public boolean m_20147_() { return invulnerable; }
    /**
     * Unlike Minecraft, damage from a creative player does not get past invulnerability here.
     */
    public boolean m_6673_(DamageSource source) { return m_213877_() || (invulnerable && !source.bypassesInvulnerability()); }
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source)) return false;
        return false;
    }
    public boolean m_5833_() { return false; }
    public boolean m_5825_() { return type != null && type.m_20672_(); }
    public boolean m_6060_() { return remainingFireTicks > 0 && !m_5825_(); }
    public void m_252836_() { remainingFireTicks = 0; }
    /**
     * Fire-immune entities are not set alight here and no fire protection applies, whereas
     * Minecraft sets the ticks either way and lowers them by fire protection for living entities.
     */
    public void m_20254_(int seconds) { if (!m_5825_()) remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); }
    public int m_20094_() { return remainingFireTicks; }
    public void m_7311_(int ticks) { remainingFireTicks = ticks; }
    /**
     * Nothing is played here, whereas Minecraft plays the sound at the entity unless it is silent.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) {}
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    public DamageSources m_269291_() { return level.m_269111_(); }

    // removal
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }
    public void m_142687_(RemovalReason reason) { if (removalReason == null) removalReason = reason; }
    public boolean m_213877_() { return removalReason != null; }
    @Nullable public RemovalReason m_146911_() { return removalReason; }
    public boolean m_6084_() { return !m_213877_(); }

    // Forge
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        // Providers are gathered on the first lookup here, whereas Forge gathers them in the
        // entity's constructor.
        if (capabilities == null) {
            AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
            MinecraftForge.EVENT_BUS.post(event);
            capabilities = new java.util.LinkedHashMap<>(event.getCapabilities());
        }
        for (ICapabilityProvider p : capabilities.values()) {
            LazyOptional<T> r = p.getCapability(cap, side);
            if (r.isPresent()) return r;
        }
        return LazyOptional.empty();
    }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_WITH_PLAYER }
}
