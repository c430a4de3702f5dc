// Stand-in for SlashBlade's mods.flammpfeil.slashblade.util.KnockBacks (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.util;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public enum KnockBacks {
    cancel;

    // Sets the target's motion: cancel stops it.
    public void apply(LivingEntity target, Vec3 from) {
        if (target != null) target.m_20256_(Vec3.f_82478_);
    }
}
