// Stand-in for Minecraft's net.minecraft.world.entity.TamableAnimal (owner UUID and tame flag).
package net.minecraft.world.entity;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.world.level.Level;

public class TamableAnimal extends PathfinderMob {
    @Nullable private UUID ownerUUID;

    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) { super(type, level); }

    @Nullable public UUID m_21805_() { return ownerUUID; }
}
