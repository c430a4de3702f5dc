// Stand-in for SlashBlade's mods.flammpfeil.slashblade.capability.concentrationrank.CapabilityConcentrationRank (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.capability.concentrationrank;

import net.minecraftforge.common.capabilities.Capability;

public class CapabilityConcentrationRank {
    public static final Capability<IConcentrationRank> RANK_POINT = new Capability<>("slashblade:concentration_rank");
}
