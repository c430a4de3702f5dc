/*
 * Launches a rank-scaled BlackHoleAttack from the entity through three doSlash overloads. The
 * shortest defaults knockback to KnockBacks.cancel, the middle derives a colour from the
 * BLADESTATE capability, and the last reads the concentration rank and picks drive and sword
 * counts from it. Nothing is fired when m_5776_ is true on the entity's level or when the stack
 * from m_21205_ has no BLADESTATE capability.
 */
package net.dalmetro.prinegorerouse.specialattack;

import mods.flammpfeil.slashblade.capability.concentrationrank.CapabilityConcentrationRank;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.KnockBacks;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class OverTheHorizon {
    public static void doSlash(LivingEntity playerIn, float roll, int lifetime, float speed) {
        doSlash(playerIn, roll, lifetime, KnockBacks.cancel, speed);
    }

    public static void doSlash(LivingEntity playerIn, float roll, int lifetime, KnockBacks knockBacks, float speed) {
        final int colorCode = playerIn.m_21205_().getCapability(ItemSlashBlade.BLADESTATE)
                .map(s -> s.getColorCode()).orElse(0xFF3333FF);
        doSlash(playerIn, roll, lifetime, colorCode, knockBacks, speed);
    }

    public static void doSlash(LivingEntity playerIn, float roll, int lifetime, int colorCode, KnockBacks knockBacks, float speed) {
        if (playerIn.m_9236_().m_5776_()) {
            return;
        }
        // The whole attack runs inside ifPresent, so a stack without BLADESTATE produces nothing.
        playerIn.m_21205_().getCapability(ItemSlashBlade.BLADESTATE)
                .ifPresent(p -> {
                    Level world = playerIn.m_9236_();
                    // A missing RANK_POINT capability gives rank 0, which falls into the lowest
                    // tier.
                    int rank = playerIn.getCapability(CapabilityConcentrationRank.RANK_POINT)
                            .map(r -> r.getRank(world.m_46467_()).level).orElse(0);

                    int driveCount = 1;
                    int swordCount = 1;

                    // Rank 2 or lower gives 3 drives and 9 swords, 3–4 gives 5 and 15, 5–6 gives 7
                    // and 21, and exactly 7 gives 9 and 9; any rank above 7 keeps the initial 1
                    // and 1. For example, rank 5 yields 7 drives and 21 swords.
                    if (rank <= 2) {
                        driveCount = 3;
                        swordCount = 9;
                    } else if (rank <= 4) {
                        driveCount = 5;
                        swordCount = 15;
                    } else if (rank <= 6) {
                        driveCount = 7;
                        swordCount = 21;
                    } else if (rank == 7){
                        driveCount = 9;
                        swordCount = 9;
                    }

                    // A new BlackHoleAttack is made per slash, and both counts are set before
                    // doBlackHoleSlash so it sees this tier's values.
                    BlackHoleAttack attack = new BlackHoleAttack();
                    attack.setDriveCount(driveCount);
                    attack.setSwordCount(swordCount);
                    attack.doBlackHoleSlash(playerIn, roll, lifetime, knockBacks, speed);
                });
    }
}
