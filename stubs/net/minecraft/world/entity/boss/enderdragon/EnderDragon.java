// Stand-in for Minecraft's net.minecraft.world.entity.boss.enderdragon.EnderDragon (a mob with part entities; no AI).
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.boss.EnderDragonPart;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;
import net.minecraftforge.entity.PartEntity;

public class EnderDragon extends Mob implements Enemy {
    public final EnderDragonPart f_31080_; // head
    public final EnderDragonPart f_31082_; // body
    private final EnderDragonPart[] subEntities;

    public EnderDragon(EntityType<? extends EnderDragon> type, Level level) {
        super(type, level);
        this.f_31080_ = new EnderDragonPart(this, "head", 1.0F, 1.0F);
        this.f_31082_ = new EnderDragonPart(this, "body", 5.0F, 3.0F);
        this.subEntities = new EnderDragonPart[]{f_31080_, f_31082_};
        this.f_21364_ = 500;
    }

    public EnderDragonPart[] m_31156_() { return subEntities; }
    public boolean isMultipartEntity() { return true; }
    public PartEntity<?>[] getParts() { return subEntities; }
}
