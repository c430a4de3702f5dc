/*
 * Spawns a sword projectile that carries one mob effect and gives it to whatever it hits. spawn()
 * places the sword at a random point around the owner and stores the effect's registry key,
 * duration and amplifier in instance fields. onTargetHit() looks the key up again and applies the
 * effect. The NBT overrides persist those three fields so a reloaded sword keeps its payload.
 */
package net.dalmetro.prinegorerouse.entity;

import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PlayMessages;
import net.minecraftforge.registries.ForgeRegistries;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;

public class EntityReverseSword extends EntityNRBlisteringSword {
   /**
    * Registry key of the carried effect as a string; while null, hits apply nothing and the
    * carried fields are not written to NBT.
    */
   private String carried;
   private int duration;
   private int amplifier;

   public EntityReverseSword(EntityType<? extends Projectile> entityType, Level world) {
      super(entityType, world);
   }

   public static EntityReverseSword createInstance(PlayMessages.SpawnEntity packet, Level world) {
      return new EntityReverseSword(NrEntitiesRegistry.Reverse_Sword, world);
   }

   public static void spawn(LivingEntity owner, Level world, Vec3 pos, MobEffect effect, int duration, int amplifier, double damage) {
      // No sword is created when m_5776_() is true, the owner is null, or the owner fails
      // m_6084_().
      if (world.m_5776_() || owner == null || !owner.m_6084_()) return;

      ResourceLocation key = ForgeRegistries.MOB_EFFECTS.getKey(effect);
      // An effect with no registry key cannot be stored as a string, so the spawn is abandoned.
      if (key == null) return;

      // 分散位置
      double radius = 2.5 + world.f_46441_.m_188500_() * 1.5;
      // The radius is 2.5 to 4.0, and the azimuth covers a full circle. Taking asin of a uniform
      // value makes sin(elevation) uniform in [0,1), which spreads points evenly over the upper
      // half-sphere. For example, a draw of 0.5 gives an elevation of 30°, so the offset sits at
      // height 0.5·radius.
      double azimuth = world.f_46441_.m_188500_() * Math.PI * 2;
      double elevation = Math.asin(world.f_46441_.m_188500_());
      double cosE = Math.cos(elevation);

      Vec3 center = owner.m_20182_().m_82520_(0, owner.m_20206_() * 0.5, 0);
      Vec3 offset = new Vec3(cosE * Math.cos(azimuth), Math.sin(elevation), cosE * Math.sin(azimuth)).m_82490_(radius);
      Vec3 spawnPos = center.m_82549_(offset);

      EntityReverseSword sword = new EntityReverseSword(NrEntitiesRegistry.Reverse_Sword, world);
      sword.m_5602_(owner);
      // The center is the owner's position raised by half of m_20206_(), so spawn points lie above
      // that center and never below it.
      sword.setCenterPosition(spawnPos);
      sword.spawnMode = SpawnMode.RANDOM;
      sword.lifeTime = 200;
      sword.setChange(false);
      sword.setDamage(damage);

      // 设置颜色
      int color = effect.m_19484_() & 0xFFFFFF;
      sword.setColor(color);
      sword.setDelayTicks(0);

      // 关键设置
      sword.setNoClip(true);
      sword.setMagneticStorm(true);

      // 存储携带的效果信息
      sword.carried = key.toString();
      // A duration of -1 is kept as a permanent effect, and any other value is raised to at least
      // 1, so 0 or -5 become 1.
      sword.duration = duration == -1 ? -1 : Math.max(1, duration);
      sword.amplifier = amplifier;

      sword.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
      sword.m_146922_(-owner.m_6080_());
      sword.m_146926_(-owner.m_146909_());

      world.m_7967_(sword);
   }

   @Override
   protected void onTargetHit(LivingEntity target) {
      if (m_9236_().m_5776_() || this.carried == null || target == null) return;
      MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(this.carried));
      if (effect == null) return;
      // 处理永久效果 (-1 表示永久)
      int dur = duration == -1 ? -1 : Math.max(1, duration);
      MobEffectInstance toApply = new MobEffectInstance(effect, dur, amplifier);
      // m_7292_ only runs when m_7301_ accepts the instance, so a rejected effect is never added.
      boolean applied = target.m_7301_(toApply) && target.m_7292_(toApply);
      // When the target refuses the effect, it goes instead to the owner, provided the owner is a
      // living entity passing m_6084_().
      if (!applied && m_19749_() instanceof LivingEntity owner && owner.m_6084_()) {
         owner.m_7292_(new MobEffectInstance(effect, dur, amplifier));
      }
   }

   @Override
   public void m_7380_(CompoundTag nbt) {
      super.m_7380_(nbt);
      if (carried != null) {
         nbt.m_128359_("CarriedEffect", carried);
         nbt.m_128405_("CarriedDuration", duration);
         nbt.m_128405_("CarriedAmplifier", amplifier);
      }
   }

   @Override
   public void m_7378_(CompoundTag nbt) {
      super.m_7378_(nbt);
      // When the key is absent, all three fields keep their defaults: null, 0 and 0.
      if (nbt.m_128441_("CarriedEffect")) {
         carried = nbt.m_128461_("CarriedEffect");
         duration = nbt.m_128451_("CarriedDuration");
         amplifier = nbt.m_128451_("CarriedAmplifier");
      }
   }
}
