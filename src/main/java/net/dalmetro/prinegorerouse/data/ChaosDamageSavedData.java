/*
 * Keeps two chaos damage values as saved data on the main world. Each value is rolled lazily on
 * its first read, rounded to two decimals, and marked dirty so it is written out. Later reads
 * return the same stored number. A stored 0 means "not rolled yet", so a loaded tag that yields 0
 * for either field causes a fresh roll on the next read.
 */
package net.dalmetro.prinegorerouse.data;

import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 混沌伤害的世界级锚点(per-world, 跨重启保持): 首次访问时随机掷出
 * 并固化, 之后每次取用都返回同一个值。
 *
 * - {@link #crafted()}: 合成所得的伤害, 落在 [10,100], 两位小数;
 * - {@link #converted()}: 转化所得的伤害, 落在 (1,10), 两位小数。
 */
public class ChaosDamageSavedData extends SavedData {

    /**
     * Storage name under which both values are saved; changing it orphans existing saves.
     */
    private static final String DATA_NAME = "prinegorerouse_chaos_damage";
    private static final String TAG_CRAFTED = "craftedDamage";
    private static final String TAG_CONVERTED = "convertedDamage";

    /** 合成所得的伤害; 0 表示尚未掷出。 */
    private float craftedDamage = 0.0f;
    /** 转化所得的伤害, 1 < x < 10; 0 表示尚未掷出。 */
    private float convertedDamage = 0.0f;

    public static ChaosDamageSavedData load(CompoundTag tag) {
        ChaosDamageSavedData d = new ChaosDamageSavedData();
        d.craftedDamage = tag.m_128457_(TAG_CRAFTED);
        d.convertedDamage = tag.m_128457_(TAG_CONVERTED);
        return d;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128350_(TAG_CRAFTED, craftedDamage);
        tag.m_128350_(TAG_CONVERTED, convertedDamage);
        return tag;
    }

    /** 合成所得的伤害(首次访问惰性掷出 [10,100] 并固化)。 */
    public float crafted() {
        // Any value at or below zero, including a loaded 0, counts as unrolled. Example: a draw of
        // 0.5 gives 10 + 45 = 55.00.
        if (craftedDamage <= 0.0f) {
            craftedDamage = (float) round2(10.0 + ThreadLocalRandom.current().nextDouble() * 90.0);
            m_77762_();
        }
        return craftedDamage;
    }

    /** 转化所得的伤害(首次访问惰性掷出 (1,10) 并固化)。 */
    public float converted() {
        if (convertedDamage <= 0.0f) {
            // 落在 (1,10) 的开区间内(排除 1 与 10), 四舍五入到两位小数
            double v;
            // The loop rerolls because rounding can land exactly on a bound. For example, a draw
            // of 0.9996 gives 9.9964, which rounds to 10.00 and is rejected.
            do {
                v = round2(1.0 + ThreadLocalRandom.current().nextDouble() * 9.0);
            } while (!(v > 1.0 && v < 10.0));
            convertedDamage = (float) v;
            m_77762_();
        }
        return convertedDamage;
    }

    /** 四舍五入到两位小数。 */
    private static double round2(double v) {
        // Example: 55.456 becomes 5545.6, rounds to 5546, and returns 55.46.
        return Math.round(v * 100.0) / 100.0;
    }

    /** 取用本世界的锚点(挂在主世界的存档数据上, 维度无关)。 */
    public static ChaosDamageSavedData get(ServerLevel level) {
        // Resolves to the main world so that every dimension shares one anchor. The given level is
        // used only if the server returns none.
        ServerLevel world = level.m_7654_().m_129783_();
        if (world == null) world = level;
        return world.m_8895_().m_164861_(ChaosDamageSavedData::load, ChaosDamageSavedData::new, DATA_NAME);
    }
}
