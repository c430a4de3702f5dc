// Stand-in for SlashBlade's mods.flammpfeil.slashblade.ability.StunManager (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.ability;

import net.minecraft.world.entity.LivingEntity;

public class StunManager {
    public static final String KEY = "slashblade.stun_until";
    public static final long DEFAULT_STUN_TICKS = 10;

    // Marks the entity stunned for a few ticks (game time kept in its persistent data).
    public static void setStun(LivingEntity target) {
        setStun(target, DEFAULT_STUN_TICKS);
    }

    public static void setStun(LivingEntity target, long ticks) {
        if (target == null) return;
        target.getPersistentData().m_128356_(KEY, target.m_9236_().m_46467_() + ticks);
    }
}
