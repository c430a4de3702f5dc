/*
 * Stores a single integer difficulty per world as saved data on the main world. Loads and writes
 * both keep the value at 1 or above, and each write marks the data dirty so it is saved.
 */
package net.dalmetro.prinegorerouse.data;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * 全局难度(per-world): 整数 ≥1, 默认 5。
 *
 * 持久化到主世界存档数据, 跨重启保持。
 */
public class DifficultySavedData extends SavedData {

    private static final String DATA_NAME = "prinegorerouse_difficulty";
    private static final String TAG_DIFFICULTY = "difficulty";

    private int difficulty = 5;

    public static DifficultySavedData load(CompoundTag tag) {
        DifficultySavedData d = new DifficultySavedData();
        int v = tag.m_128451_(TAG_DIFFICULTY);
        // 缺失或非法值回落到默认难度 5
        d.difficulty = v >= 1 ? v : 5;
        return d;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_(TAG_DIFFICULTY, difficulty);
        return tag;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        // Values below 1 are clamped, so setDifficulty(0) stores 1. The data is marked dirty even
        // when the value does not change.
        this.difficulty = Math.max(1, difficulty);
        m_77762_();
    }

    /** 取用本世界的难度(挂在主世界的存档数据上, 维度无关)。 */
    public static DifficultySavedData get(ServerLevel level) {
        // Uses the same main-world lookup as the chaos data, so all dimensions read and write one
        // shared difficulty.
        ServerLevel world = level.m_7654_().m_129783_();
        if (world == null) world = level;
        return world.m_8895_().m_164861_(DifficultySavedData::load, DifficultySavedData::new, DATA_NAME);
    }
}
