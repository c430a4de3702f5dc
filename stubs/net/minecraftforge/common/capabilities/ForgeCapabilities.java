// Stand-in for Forge's net.minecraftforge.common.capabilities.ForgeCapabilities (plain, for the mod's build and runs).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.energy.IEnergyStorage;

public class ForgeCapabilities {
    public static final Capability<IEnergyStorage> ENERGY = CapabilityManager.get(new CapabilityToken<>() {});
}
