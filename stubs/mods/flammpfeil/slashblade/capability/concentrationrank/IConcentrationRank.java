// Stand-in for SlashBlade's mods.flammpfeil.slashblade.capability.concentrationrank.IConcentrationRank (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.capability.concentrationrank;

public interface IConcentrationRank {
    long POINTS_PER_LEVEL = 100;

    enum ConcentrationRanks {
        NONE(0), D(1), C(2), B(3), A(4), S(5), SS(6), SSS(7);

        public final int level;

        ConcentrationRanks(int level) { this.level = level; }

        public static ConcentrationRanks fromLevel(int level) {
            return values()[Math.max(0, Math.min(7, level))];
        }
    }

    long getRankPoint(long time);

    void setRankPoint(long time, long point);

    default void addRankPoint(long time, long point) {
        setRankPoint(time, getRankPoint(time) + point);
    }

    default ConcentrationRanks getRank(long time) {
        return ConcentrationRanks.fromLevel((int) (getRankPoint(time) / POINTS_PER_LEVEL));
    }

    // Fractional rank, 0 .. 8.
    default float getRankLevel(long time) {
        return Math.min(8.0F, getRankPoint(time) / (float) POINTS_PER_LEVEL);
    }
}
