// Stand-in for SlashBlade's mods.flammpfeil.slashblade.util.TargetSelector (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.util;

import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class TargetSelector {
    public static final double LOCKON_RANGE = 12.0D;
    // Lock-on: combat targeting within 12 blocks.
    public static final TargetingConditions lockon = TargetingConditions.m_148352_().m_26883_(LOCKON_RANGE);
}
