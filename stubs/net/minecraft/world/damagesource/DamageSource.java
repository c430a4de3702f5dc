// Stand-in for Minecraft's net.minecraft.world.damagesource.DamageSource (plain, for the mod's build and runs).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity;
    @Nullable private final Entity directEntity;

    /**
     * The position argument is dropped here, unlike Minecraft, which keeps it as the source
     * position.
     */
    public DamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing, @Nullable Vec3 pos) {
        this.type = type;
        this.directEntity = direct;
        this.causingEntity = causing;
    }
    public DamageSource(Holder<DamageType> type, @Nullable Entity direct, @Nullable Entity causing) { this(type, direct, causing, null); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null, null); }

    @Nullable public Entity m_7639_() { return causingEntity; }
    @Nullable public Entity m_7640_() { return directEntity; }
    public String m_19385_() { return type.m_203334_().msgId(); }
    public boolean m_276093_(ResourceKey<DamageType> key) { return type.m_203543_().map(key::equals).orElse(false); }
    // stand-in only: the types that ignore invulnerability
    public boolean bypassesInvulnerability() { return m_276093_(DamageTypes.f_268724_) || m_276093_(DamageTypes.f_286979_); }
    @Override public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
