// Stand-in for Minecraft's net.minecraft.world.effect.MobEffect (plain, for the mod's build and runs).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    public MobEffectCategory m_19483_() { return category; }
    public int m_19484_() { return color; }
    public boolean m_8093_() { return false; }
    // isDurationEffectTick: instant effects act once; others have no periodic action here
    public boolean m_6584_(int duration, int amplifier) { return m_8093_() && duration >= 1; }
    public void m_6742_(LivingEntity entity, int amplifier) {}
    @Override public String toString() { return "MobEffect" + (category == null ? "" : "[" + category + "]"); }
}
