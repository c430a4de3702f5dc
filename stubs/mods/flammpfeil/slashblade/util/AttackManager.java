// Stand-in for SlashBlade's mods.flammpfeil.slashblade.util.AttackManager (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.util;

import mods.flammpfeil.slashblade.SlashBladeConfig;
import mods.flammpfeil.slashblade.capability.concentrationrank.CapabilityConcentrationRank;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class AttackManager {
    public static final long RANK_POINTS_PER_HIT = 10;

    // Damage scale of SlashBlade attacks for this entity (plain: 1).
    public static float getSlashBladeDamageScale(LivingEntity entity) {
        return 1.0F;
    }

    // stand-in only: damage source of `direct` caused by `owner` (player / mob / indirect magic).
    public static DamageSource damageSource(Entity direct, Entity owner) {
        ResourceKey<DamageType> type = owner instanceof Player ? DamageTypes.f_268464_
                : owner instanceof LivingEntity ? DamageTypes.f_268566_ : DamageTypes.f_268530_;
        return new DamageSource(direct.m_9236_().m_9598_().m_175515_(Registries.f_268580_).m_246971_(type), direct, owner);
    }

    // stand-in only: attacker's blade damage (attack attribute + blade's base attack) × ratio × scales.
    public static float bladeDamage(LivingEntity attacker, float ratio) {
        float dmg = (float) attacker.m_21133_(Attributes.f_22281_);
        ItemStack blade = attacker.m_21205_();
        if (blade.m_41720_() instanceof ItemSlashBlade isb) {
            ISlashBladeState state = blade.getCapability(ItemSlashBlade.BLADESTATE).orElse(null);
            if (state != null) dmg += state.isBroken() ? 0 : isb.getAttackDamage() + state.getBaseAttackModifier();
        }
        return dmg * ratio * getSlashBladeDamageScale(attacker) * SlashBladeConfig.SLASHBLADE_DAMAGE_MULTIPLIER.get().floatValue();
    }

    // stand-in only: a melee hit; hurts the target, then the blade's hurtEnemy (HitEvent) and rank points.
    public static boolean doMeleeAttack(LivingEntity attacker, Entity target, float ratio) {
        if (attacker == null || target == null || target == attacker || !target.m_6084_()) return false;
        boolean hurt = target.m_6469_(damageSource(attacker, attacker), bladeDamage(attacker, ratio));
        if (!hurt || !(target instanceof LivingEntity living)) return hurt;
        ItemStack blade = attacker.m_21205_();
        if (blade.m_41720_() instanceof ItemSlashBlade) {
            blade.m_41720_().m_7579_(blade, living, attacker);
            long time = attacker.m_9236_().m_46467_();
            attacker.getCapability(CapabilityConcentrationRank.RANK_POINT).ifPresent(r -> r.addRankPoint(time, RANK_POINTS_PER_HIT));
        }
        return true;
    }

    // stand-in only: melee-hits every living entity in a 2-block box in front of the attacker; returns the count hit.
    public static int areaAttack(LivingEntity attacker, float ratio) {
        Vec3 c = attacker.m_146892_().m_82549_(attacker.m_20154_().m_82490_(2.0));
        AABB box = new AABB(c.f_82479_ - 2, c.f_82480_ - 2, c.f_82481_ - 2, c.f_82479_ + 2, c.f_82480_ + 2, c.f_82481_ + 2);
        int n = 0;
        for (Entity e : attacker.m_9236_().m_6249_(attacker, box, e -> e instanceof LivingEntity && e.m_6084_()))
            if (doMeleeAttack(attacker, e, ratio)) n++;
        return n;
    }
}
