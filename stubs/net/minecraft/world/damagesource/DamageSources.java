// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSources (sources built from the level's damage type registry).
package net.minecraft.world.damagesource;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;

public class DamageSources {
    private final Registry<DamageType> damageTypes;

    public DamageSources(RegistryAccess access) { this.damageTypes = access.m_175515_(Registries.f_268580_); }

    public DamageSource m_269079_(ResourceKey<DamageType> key) { return new DamageSource(damageTypes.m_246971_(key)); }
    /**
     * Each call builds a new source, whereas Minecraft returns one cached instance per
     * DamageSources.
     */
    public DamageSource m_269264_() { return m_269079_(DamageTypes.f_268433_); }
    public DamageSource m_269425_() { return m_269079_(DamageTypes.f_268515_); }
    public DamageSource m_269387_() { return m_269079_(DamageTypes.f_268468_); }
}
