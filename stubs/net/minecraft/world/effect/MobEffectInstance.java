// Stand-in for Minecraft's net.minecraft.world.effect.MobEffectInstance (plain, for the mod's build and runs).
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance implements Comparable<MobEffectInstance> {
    public static final int f_267444_ = -1; // INFINITE_DURATION
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient, visible, showIcon;

    public MobEffectInstance(MobEffect effect) { this(effect, 0, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance other) { this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon); }

    public MobEffect m_19544_() { return effect; }
    public int m_19557_() { return duration; }
    public int m_19564_() { return amplifier; }
    public boolean m_267577_() { return duration == f_267444_; }

    // update: a stronger amplifier replaces; same amplifier keeps the longer duration
    public boolean m_19558_(MobEffectInstance other) {
        boolean changed = false;
        // A weaker, longer effect is lost when a stronger one replaces it, unlike Minecraft, which
        // keeps it as a hidden effect to resume.
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && (other.m_267577_() || (!m_267577_() && other.duration > duration))) {
            duration = other.duration;
            changed = true;
        }
        if (other.ambient != ambient || other.visible != visible || other.showIcon != showIcon) {
            ambient = other.ambient; visible = other.visible; showIcon = other.showIcon;
            changed = true;
        }
        return changed;
    }

    // tick: applies the effect when due and counts down; false when expired
    public boolean m_19552_(LivingEntity entity, Runnable onChange) {
        // An infinite effect is never applied here, while Minecraft still applies it on its due
        // ticks, and onChange is never run.
        if (m_267577_()) return true;
        if (duration > 0) {
            if (effect.m_6584_(duration, amplifier)) effect.m_6742_(entity, amplifier);
            duration--;
        }
        return duration > 0;
    }

    @Override public int compareTo(MobEffectInstance o) { return Integer.compare(amplifier, o.amplifier); }
    @Override public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + duration; }
}
