// Stand-in for Minecraft's net.minecraft.world.entity.ai.targeting.TargetingConditions (alive, other, in range, visible, selector).
package net.minecraft.world.entity.ai.targeting;

import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class TargetingConditions {
    private final boolean isCombat;
    private double range = -1.0;
    private boolean checkLineOfSight = true;
    @Nullable private Predicate<LivingEntity> selector;

    private TargetingConditions(boolean isCombat) { this.isCombat = isCombat; }

    public static TargetingConditions m_148352_() { return new TargetingConditions(true); }
    public TargetingConditions m_26883_(double range) { this.range = range; return this; }

    public boolean m_26885_(@Nullable LivingEntity attacker, LivingEntity target) {
        if (attacker == target || !target.m_6084_() || target.m_5833_()) return false;
        if (selector != null && !selector.test(target)) return false;
        if (isCombat && target instanceof Player p && (p.m_150110_().f_35934_ || p.m_7500_())) return false;
        if (attacker != null) {
            // Minecraft scales the range by the target's visibility with a 2-block floor; here the
            // plain range is used.
            if (range > 0.0 && attacker.m_20280_(target) > range * range) return false;
            if (checkLineOfSight && !attacker.m_142582_(target)) return false;
        }
        return true;
    }
}
