// Stand-in for SlashBlade's concentration-rank store (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.capability.concentrationrank;

public class ConcentrationRank implements IConcentrationRank {
    public static final long MAX_POINT = 800;
    private long point;

    @Override
    public long getRankPoint(long time) {
        return point;
    }

    @Override
    public void setRankPoint(long time, long point) {
        this.point = Math.max(0, Math.min(MAX_POINT, point));
    }
}
