// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (sources built from the level's damage type registry).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess access) { this.damageTypes = access.m_175515_(Registries.f_268580_); }

    public DamageSource m_269079_(ResourceKey<DamageType> key) { return new DamageSource(damageTypes.m_246971_(key)); }
    public DamageSource m_268998_(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) {
        return new DamageSource(damageTypes.m_246971_(key), direct, causing);
    }
    public DamageSource m_269264_() { return m_269079_(DamageTypes.f_268433_); }
    public DamageSource m_269425_() { return m_269079_(DamageTypes.f_268515_); }
    public DamageSource m_269341_() { return m_269079_(DamageTypes.f_268724_); }
    public DamageSource m_269387_() { return m_269079_(DamageTypes.f_268468_); }
    public DamageSource m_269075_(Player p) { return m_268998_(DamageTypes.f_268464_, p, p); }
    public DamageSource m_269333_(LivingEntity e) { return m_268998_(DamageTypes.f_268566_, e, e); }
    public DamageSource m_269104_(Entity direct, @Nullable Entity causing) { return m_268998_(DamageTypes.f_268530_, direct, causing); }
}
