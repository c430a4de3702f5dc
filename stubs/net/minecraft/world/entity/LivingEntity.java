// Stand-in for Minecraft's net.minecraft.world.entity.LivingEntity (health, hurt/death events, effects, attributes, equipment).
package net.minecraft.world.entity;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.m_135353_(LivingEntity.class, EntityDataSerializers.f_135029_);
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final ItemStack[] handItems = {ItemStack.f_41583_, ItemStack.f_41583_};
    private final ItemStack[] armorItems = {ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_, ItemStack.f_41583_};
    protected boolean f_20890_; // dead
    public int f_20919_; // deathTime
    public int f_20916_; // hurtTime
    protected float f_20898_; // lastHurt
    protected float f_20885_; // yHeadRot
    public float f_20921_; // attackAnim
    public float f_20920_; // oAttackAnim
    @Nullable protected Player f_20888_; // lastHurtByPlayer
    protected int f_20889_;
    @Nullable private Entity lastHurtMob;
    private boolean usingItem; // stand-in only

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.m_21153_(this.m_21233_());
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(DATA_HEALTH_ID, 1.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!m_9236_().m_5776_()) this.m_21217_();
        if (this.f_19802_ > 0) this.f_19802_--;
        if (this.f_20916_ > 0) this.f_20916_--;
        if (this.f_20889_ > 0 && --this.f_20889_ == 0) this.f_20888_ = null;
        if (this.m_21224_()) this.m_6153_();
    }

    // tickDeath: removed 20 ticks after death (players stay until respawn)
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ >= 20 && !m_213877_() && !(this instanceof Player)) this.m_142687_(RemovalReason.KILLED);
    }

    // health
    public float m_21223_() { return this.f_19804_.m_135370_(DATA_HEALTH_ID); }
    public void m_21153_(float h) { this.f_19804_.m_135381_(DATA_HEALTH_ID, Math.max(0.0F, Math.min(h, m_21233_()))); }
    public float m_21233_() { return (float) m_21133_(Attributes.f_22276_); }
    /**
     * No LivingHealEvent is posted before healing here, unlike Forge, which posts one and may
     * cancel it or change the amount.
     */
    public void m_5634_(float amount) { float h = m_21223_(); if (h > 0.0F) m_21153_(h + amount); }
    public boolean m_21224_() { return m_21223_() <= 0.0F; }
    @Override public boolean m_6084_() { return !m_213877_() && m_21223_() > 0.0F; }
    public boolean stubIsDead() { return f_20890_; } // stand-in only: die() ran

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_6673_(source) || m_9236_().m_5776_() || m_21224_()) return false;
        float toApply = amount;
        boolean fresh = true;
        if (this.f_19802_ > 10) {
            if (amount <= this.f_20898_) return false;
            toApply = amount - this.f_20898_;
            fresh = false;
        }
        LivingHurtEvent event = new LivingHurtEvent(this, source, toApply);
        // A cancelled event returns false here before invulnerability is set; in Forge the cancel
        // only skips the damage and hurt still returns true.
        if (MinecraftForge.EVENT_BUS.post(event)) return false;
        toApply = event.getAmount();
        this.f_20898_ = fresh ? amount : Math.max(this.f_20898_, amount);
        if (fresh) { this.f_19802_ = 20; this.f_20916_ = 10; }
        Entity attacker = source.m_7639_();
        if (attacker instanceof LivingEntity living) {
            this.m_6703_(living);
            living.m_21335_(this);
        }
        if (attacker instanceof Player p) this.m_6598_(p);
        if (toApply > 0.0F) this.m_21153_(m_21223_() - toApply);
        if (this.m_21224_()) this.m_6667_(source);
        return true;
    }

    // die: posts LivingDeathEvent (cancel keeps the entity from dying now)
    public void m_6667_(DamageSource source) {
        // Past the event this stub only sets the dead flag; Minecraft's die also drops loot and
        // awards kill credit.
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        if (m_213877_() || f_20890_) return;
        this.f_20890_ = true;
    }

    public void m_6598_(@Nullable Player p) { this.f_20888_ = p; this.f_20889_ = p == null ? 0 : 100; }
    /**
     * The attacker is not stored here, unlike Minecraft, which records it as the last mob to hurt
     * this entity.
     */
    public void m_6703_(@Nullable LivingEntity e) {}
    @Nullable public Entity m_21214_() { return lastHurtMob; }
    public void m_21335_(Entity e) { this.lastHurtMob = e; }
    @Nullable public Player stubLastHurtByPlayer() { return f_20888_; } // stand-in only

    // effects
    public boolean m_7292_(MobEffectInstance inst) { return m_147207_(inst, null); }
    public boolean m_147207_(MobEffectInstance inst, @Nullable Entity source) {
        if (!m_7301_(inst)) return false;
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        if (old == null) {
            activeEffects.put(inst.m_19544_(), new MobEffectInstance(inst));
            return true;
        }
        return old.m_19558_(inst);
    }
    /**
     * Every effect is accepted here, while Minecraft refuses some, such as poison on undead mobs.
     */
    public boolean m_7301_(MobEffectInstance inst) { return true; }
    public boolean m_21195_(MobEffect effect) { return activeEffects.remove(effect) != null; }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    @Nullable public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }
    protected void m_21217_() {
        for (MobEffectInstance inst : new ArrayList<>(activeEffects.values())) {
            if (!inst.m_19552_(this, () -> {})) activeEffects.remove(inst.m_19544_(), inst);
        }
    }

    // attributes: each attribute is created on first use with its default base value
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.computeIfAbsent(attribute, AttributeInstance::new); }
    public double m_21133_(Attribute attribute) { return m_21051_(attribute).m_22135_(); }

    // equipment
    public ItemStack m_6844_(EquipmentSlot slot) {
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? handItems[slot.m_20749_()] : armorItems[slot.m_20749_()];
    }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public boolean m_6117_() { return usingItem; }
    public void stubSetUsingItem(boolean using) { this.usingItem = using; } // stand-in only
    public float m_21324_(float pt) { return f_20920_ + (f_20921_ - f_20920_) * pt; }

    public float m_6080_() { return f_20885_; }
    @Override public void m_146922_(float y) { super.m_146922_(y); f_20885_ = y; }

    // no blocks block the view in this stand-in world
    public boolean m_142582_(Entity other) { return other.m_9236_() == m_9236_(); }
}
