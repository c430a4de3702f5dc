/*
 * Fires a burst of 53 EntityNRBlisteringSword projectiles from one point at the holder, each with
 * its own color value and a staggered fire delay. The first doSlash reads the blade's color code,
 * falling back to a fixed value when the capability is absent, and passes it to the second. The
 * second does its work only when m_5776_ is false and the m_21205_ item carries the blade
 * capability. One template holds speed, damage 20 and the current color, and each call to
 * spawnSwords in RANDOM mode reads them back.
 */
package net.dalmetro.prinegorerouse.specialattack;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.dalmetro.prinegorerouse.entity.EntityNRBlisteringSword;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;

public class MagneticStormSword {
    public static void doSlash(LivingEntity playerIn, boolean critical, float speed) {
        int colorCode = playerIn.m_21205_().getCapability(ItemSlashBlade.BLADESTATE)
                .map((state) -> state.getColorCode())
                .orElse(0xFF3333FF);
        doSlash(playerIn, colorCode, critical, speed);
    }

    public static void doSlash(LivingEntity playerIn, int colorCode, boolean critical, float speed) {
        if (!playerIn.m_9236_().m_5776_()) {
            playerIn.m_21205_().getCapability(ItemSlashBlade.BLADESTATE).ifPresent((state) -> {

                // Every sword in the burst is spawned from this same m_146892_ position.
                Vec3 center = playerIn.m_146892_();
                float yaw = 0;
                float pitch = 0;
                Level worldIn = playerIn.m_9236_();
                int colorR = 135000000;int colorG = 206000;int colorB = 150;
                // The loop starts at 1 and stops below count, so it spawns 53 swords, not 54.
                int count = 54;
                
                // Only a template: it is never added to the level, and only its damage, speed and
                // color are read back in the loop.
                EntityNRBlisteringSword template = new EntityNRBlisteringSword(NrEntitiesRegistry.NRBlisteringSword, worldIn);

                template.setSpeed(speed);
                template.setDamage(20d);

                template.setPITCH(pitch);
                template.setYAW(yaw);

                // 每把剑颜色递增，发射延迟每两把递增一刻
                for (int i = 1; i < count; i++) {
                    // The three parts add up to 135206150, so sword i=1 gets 135306150 and each
                    // later sword adds another 100000.
                    template.setColor(colorR + colorG + colorB + (100000 * i));
                    // The expression parses as (i - 1) >> 1: i=1 and i=2 wait 20, i=3 and i=4 wait
                    // 21, and the last, i=53, waits 46.
                    int fireDelay = 20 + (i - 1 >> 1);
                    EntityNRBlisteringSword.spawnSwords(playerIn, worldIn, center, EntityNRBlisteringSword.SpawnMode.RANDOM, 1, false, yaw, pitch, 0, template.getSpeed(), template.getDamage(), template.getColor(), true, fireDelay, true);
                }
            });
        }
    }
}
