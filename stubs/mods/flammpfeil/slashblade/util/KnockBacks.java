// Stand-in for SlashBlade's mods.flammpfeil.slashblade.util.KnockBacks (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public enum KnockBacks {
    cancel(0, 0), toVertical(0, 0.75), smash(0.5, 0.1), meteor(0, -1.0);

    public final double horizontal;
    public final double vertical;

    KnockBacks(double horizontal, double vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    // Sets the target's motion: cancel stops it; the others push it away from the attacker / up / down.
    public void apply(LivingEntity target, Vec3 from) {
        if (target == null) return;
        Vec3 away = from == null ? Vec3.f_82478_ : target.m_20182_().m_82546_(from);
        double len = Math.sqrt(away.f_82479_ * away.f_82479_ + away.f_82481_ * away.f_82481_);
        double hx = len < 1.0E-6 ? 0 : away.f_82479_ / len * horizontal;
        double hz = len < 1.0E-6 ? 0 : away.f_82481_ / len * horizontal;
        target.m_20256_(new Vec3(hx, vertical, hz));
    }
}
