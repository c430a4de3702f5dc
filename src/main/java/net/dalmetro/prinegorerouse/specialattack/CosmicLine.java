/*
 * Spawns a symmetric fan of EntityLineDrive slash entities in front of a living entity. The two
 * shorter doSlash overloads fill in defaults (KnockBacks.cancel, then a fixed color code) and hand
 * off to the full overload. The full overload reads the held blade's state and the entity's
 * concentration rank, and picks the number of lines from the rank. For each line it derives a yaw
 * offset, a start point and a direction, then configures the entity and adds it to the world.
 */
package net.dalmetro.prinegorerouse.specialattack;

import mods.flammpfeil.slashblade.capability.concentrationrank.CapabilityConcentrationRank;
import mods.flammpfeil.slashblade.capability.concentrationrank.ConcentrationRankCapabilityProvider;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.KnockBacks;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.dalmetro.prinegorerouse.entity.EntityLineDrive;
import net.dalmetro.prinegorerouse.registry.NrEntitiesRegistry;
import net.dalmetro.prinegorerouse.utils.VectorHelper;

public class CosmicLine {


    /**
     * Default overload: knockback is always KnockBacks.cancel, and every other argument is
     * forwarded unchanged.
     */
    public static void doSlash(LivingEntity playerIn, float roll, int lifetime, Vec3 centerOffset, boolean critical, boolean clip, float speed) {
        doSlash(playerIn, roll, lifetime, centerOffset, critical, clip, KnockBacks.cancel, speed);

    }

    public static void doSlash(LivingEntity playerIn, float roll, int lifetime, Vec3 centerOffset, boolean critical, boolean clip, KnockBacks knockBacks, float speed) {
        // Fixed color used when the caller gives none; the full overload accepts any int color
        // instead.
        int colorCode = -255000255;
        doSlash(playerIn, roll, lifetime, colorCode, centerOffset, critical, clip, knockBacks, speed);
    }

    // 按“中心线 + 左右对称”的方式生成多条线，数量取决于排名等级
    public static void doSlash(LivingEntity playerIn, float roll, int lifetime, int colorCode, Vec3 centerOffset, boolean critical, boolean clip, KnockBacks knockBacks, float speed) {
        // Nothing is spawned unless this level check passes and the held item exposes a BLADESTATE
        // capability; otherwise the call silently does nothing.
        if (!playerIn.m_9236_().m_5776_()) {
            playerIn.m_21205_()
                    .getCapability(ItemSlashBlade.BLADESTATE)
                    .ifPresent(state -> {
                        Level world = playerIn.m_9236_();
                        // 取排名等级
                        int rank = playerIn.getCapability(CapabilityConcentrationRank.RANK_POINT)
                                .map(rankCap -> rankCap.getRank(world.m_46467_()).level)
                                .orElse(0);

                        // 生成线条数量：等级 0-2 -> 3, 3-4 -> 5, 5-6 -> 7, 7 -> 9, 其他 -> 1
                        int count;
                        // An entity without the rank capability falls back to rank 0 and so fires
                        // 3 lines; a rank outside 0 to 7 gives a single straight line.
                        switch (rank) {
                            case 0:
                            case 1:
                            case 2:
                                count = 3;
                                break;
                            case 3:
                            case 4:
                                count = 5;
                                break;
                            case 5:
                            case 6:
                                count = 7;
                                break;
                            case 7:
                                count = 9;
                                break;
                            default:
                                count = 1;
                                break;
                        }

                        // 每条线水平角度偏移（度）：对称展开
                        float baseSpreadAngle = 8f;

                        // 获取玩家的朝向并计算右侧方向（用于横向横移）
                        float yaw = playerIn.m_146908_();
                        // Horizontal vector perpendicular to the yaw with no vertical part, so the
                        // sideways shift stays level even when the look vector points up or down.
                        Vec3 rightVector = new Vec3(-Math.cos(Math.toRadians(yaw)), 0, -Math.sin(Math.toRadians(yaw)));
                        Vec3 lookAngle = playerIn.m_20154_();

                        // i is 1-based because the offset math below treats i == 1 as the centre
                        // line and pairs (2,3), (4,5) and so on as sharing one spread step.
                        for (int i = 1; i <= count; i++) {
                            EntityLineDrive lineDrive = new EntityLineDrive(NrEntitiesRegistry.LineDrive, world);
                            // A kill count of 10000 or more raises the base from 7.5 to 20. Either
                            // base is divided by Mth.m_14116_ of the entity's attribute value, so
                            // a larger attribute gives a smaller damage value here.
                            if (state.getKillCount() >= 10000) {
                                lineDrive.setDamage(20 / Mth.m_14116_((float) playerIn.m_21133_(Attributes.f_22281_)));
                            } else {
                                lineDrive.setDamage(7.5 / Mth.m_14116_((float) playerIn.m_21133_(Attributes.f_22281_)));
                            }
                            // 起始点位于玩家眼高的 3/4 处
                            Vec3 pos = playerIn.m_20182_().m_82520_(0, playerIn.m_20192_() * 0.75, 0);

                            // 计算每条线的偏离量
                            float angleOffset = 0;
                            // Worked example for 5 lines: i=1 gives 0°, i=2 +8°, i=3 -8°, i=4
                            // +16°, i=5 -16°. At rank 7 with 9 lines, the outermost pair sits at
                            // ±32°.
                            if (i > 1) {
                                float direction = (i % 2 == 0) ? 1 : -1;  // 如果i是偶数，方向为正，如果是奇数，方向为负
                                // i 从 1 开始：1,2,3,4... -> 偏移层级 0,1,1,2,2,... 为对称展开
                                int pairIndex = i / 2; // i>=2 时 1,1,2,2,...
                                angleOffset = direction * baseSpreadAngle * pairIndex;
                            }

                            // 计算每条线的位置，基于玩家的右侧方向偏移
                            Vec3 horizontalOffset = rightVector.m_82490_(Math.tan(Math.toRadians(angleOffset)) * centerOffset.f_82481_);

                            // 设置起始位置为玩家前方，并加上横移偏移
                            pos = pos.m_82549_(lookAngle.m_82490_(centerOffset.f_82481_)).m_82549_(horizontalOffset);

                            // pos is rebuilt inside the loop, so forward and sideways shifts never
                            // accumulate between lines. The sideways shift is tan(angle) times
                            // centerOffset.f_82481_, which puts each start on the ray at that
                            // angle; for example, 8° with a value of 2 gives about 0.28 units.
                            lineDrive.m_146884_(pos);

                            // 计算每条线的方向向量，基于角度偏移
                            Vec3 directionVec = VectorHelper.rotateVectorAroundY(lookAngle, angleOffset);

                            // 设置线的基本属性
                            lineDrive.setNoClip(true);
                            // The direction is the look vector rotated about the vertical axis by
                            // the same angle used for the start point, so each line travels
                            // outward along its own ray. speed is passed here and stored again
                            // with setSpeed.
                            lineDrive.m_6686_(directionVec.f_82479_, directionVec.f_82480_, directionVec.f_82481_, speed, 0);
                            lineDrive.setDelayTick(15);
                            lineDrive.setDelaySpeed(0.1F);
                            lineDrive.setSpeed(speed);
                            lineDrive.m_5602_(playerIn);
                            lineDrive.setColor(colorCode);
                            lineDrive.setIsCritical(critical);
                            lineDrive.setKnockBack(knockBacks);
                            lineDrive.setLifetime(lifetime);
                            lineDrive.setRotationRoll(roll);
                            lineDrive.setHitboxScale(5);

                            if (playerIn != null) {
                                playerIn.getCapability(ConcentrationRankCapabilityProvider.RANK_POINT)
                                        .ifPresent(rankCap -> lineDrive.setRank(rankCap.getRankLevel(playerIn.m_9236_().m_46467_())));
                            }

                            // 将线添加到世界中
                            world.m_7967_(lineDrive);
                            // The sound plays from each spawned line, so a 9-line fan plays it 9
                            // times.
                            lineDrive.m_5496_(SoundEvents.f_12090_, 0.2F, 1.5F);
                        }
                    });
        }
    }

}
