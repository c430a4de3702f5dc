// Stand-in for Minecraft's net.minecraft.world.entity.Mob (no-AI flag, experience reward; no AI runs).
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    protected int f_21364_; // xpReward
    private boolean noAi;

    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public void m_21557_(boolean noAi) { this.noAi = noAi; }
    public boolean m_21525_() { return noAi; }
    public void m_6710_(@Nullable LivingEntity target) {}
    public int m_213860_() { return f_21364_; }
}
