// Stand-in for SlashBlade's mods.flammpfeil.slashblade.capability.concentrationrank.ConcentrationRankCapabilityProvider (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.capability.concentrationrank;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;

public class ConcentrationRankCapabilityProvider implements ICapabilityProvider {
    public static final Capability<IConcentrationRank> RANK_POINT = CapabilityConcentrationRank.RANK_POINT;

    private final IConcentrationRank rank = new ConcentrationRank();
    private final LazyOptional<IConcentrationRank> holder = LazyOptional.of(() -> rank);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        return cap == RANK_POINT ? holder.cast() : LazyOptional.empty();
    }
}
