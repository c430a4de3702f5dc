package net.dalmetro.prinegorerouse.energy;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.energy.IEnergyStorage;

/**
 * A blade's Forge energy store with a powered switch: powering up costs powerupExtract
 * (PowerSwitchPacket), and while powered each tick draws standbyExtract; once empty it turns
 * off. Saved as a compound tag (FECapabilityProvider keeps it under "Energy").
 */
public class FEBladeStorage implements IEnergyStorage {
    private int energy;
    private final int capacity;
    private final int powerupExtract;
    private final int standbyExtract;
    private final boolean energyDurability;
    private boolean powered;

    public FEBladeStorage(int energy, int capacity, int powerupExtract, int standbyExtract, boolean energyDurability) {
        this.capacity = capacity;
        this.energy = Math.max(0, Math.min(capacity, energy));
        this.powerupExtract = powerupExtract;
        this.standbyExtract = standbyExtract;
        this.energyDurability = energyDurability;
    }

    @Override
    public int receiveEnergy(int maxReceive, boolean simulate) {
        int received = Math.max(0, Math.min(capacity - energy, maxReceive));
        if (!simulate) energy += received;
        return received;
    }

    @Override
    public int extractEnergy(int maxExtract, boolean simulate) {
        int extracted = Math.max(0, Math.min(energy, maxExtract));
        if (!simulate) energy -= extracted;
        return extracted;
    }

    @Override
    public int getEnergyStored() { return energy; }

    @Override
    public int getMaxEnergyStored() { return capacity; }

    @Override
    public boolean canExtract() { return true; }

    @Override
    public boolean canReceive() { return true; }

    public boolean isPowered() { return powered; }
    public void setPowered(boolean powered) { this.powered = powered; }
    public int getPowerupExtract() { return powerupExtract; }
    /** Whether the energy bar stands in for the durability bar. */
    public boolean isEnergyDurability() { return energyDurability; }

    /** One tick of standby draw while powered; an empty store turns the blade off. */
    public void tickStandby() {
        if (!powered) return;
        energy -= Math.min(energy, standbyExtract);
        if (energy <= 0) powered = false;
    }

    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("energy", energy);
        tag.m_128379_("powered", powered);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        energy = Math.max(0, Math.min(capacity, tag.m_128451_("energy")));
        powered = tag.m_128471_("powered");
    }
}
