// Stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal (owner UUID and tame flag).
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.level.Level;

public class TamableAnimal extends PathfinderMob {
    @Nullable private UUID ownerUUID;
    private boolean tame;

    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    @Nullable public UUID m_21805_() { return ownerUUID; }
    public void m_21816_(@Nullable UUID uuid) { this.ownerUUID = uuid; }
    public boolean m_21824_() { return tame; }
    public void m_7105_(boolean tame) { this.tame = tame; }
    public boolean m_21830_(LivingEntity e) { return e != null && e.m_20148_().equals(ownerUUID); }
}
