/*
 * Gives one item stack two capabilities: a blade state built from the stack, and an energy store
 * built from the constructor's numbers. Each is created lazily on first use. getCapability hands
 * them out by capability key. serializeNBT and deserializeNBT move both through one compound tag
 * under the keys "bladeState" and "Energy", and invalidate ends both once the provider is no
 * longer needed.
 */
package net.dalmetro.prinegorerouse.energy;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.capability.slashblade.SlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

public class FECapabilityProvider implements ICapabilitySerializable<CompoundTag> {
    private final LazyOptional<ISlashBladeState> bladeState;
    private final LazyOptional<FEBladeStorage> energy;
    private final ItemStack stack;
    
    public FECapabilityProvider(ItemStack stack, int energy, int capacity, int powerupExtract, int standbyExtract, boolean energyDurability) {
        this.stack = stack;
        this.bladeState = LazyOptional.of(() -> new SlashBladeState(stack));
        // The energy figures are captured here as primitives and only used when the store is first
        // resolved, so later changes to the caller's variables have no effect.
        this.energy = LazyOptional.of(() -> new FEBladeStorage(energy, capacity, powerupExtract, standbyExtract, energyDurability));
    }
    
    @Override
    @Nonnull
    public <T> LazyOptional<T> getCapability(@Nonnull Capability<T> cap, @Nullable Direction side) {
        // The side argument is ignored; each of the two capability types maps to one holder, and
        // any other type gets an empty optional.
        if (cap == ItemSlashBlade.BLADESTATE) {
            return bladeState.cast();
        }
        if (cap == ForgeCapabilities.ENERGY) {
            return energy.cast();
        }
        return LazyOptional.empty();
    }
    
    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        bladeState.ifPresent(state -> tag.m_128365_("bladeState", state.serializeNBT()));
        energy.ifPresent(e -> tag.m_128365_("Energy", e.serializeNBT()));
        return tag;
    }
    
    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // A missing key leaves that part at the values it was built with, so a tag without
        // "Energy" keeps the constructor's starting energy.
        if (nbt.m_128441_("bladeState")) {
            bladeState.ifPresent(state -> state.deserializeNBT(nbt.m_128469_("bladeState")));
        }
        if (nbt.m_128441_("Energy")) {
            energy.ifPresent(e -> e.deserializeNBT(nbt.m_128469_("Energy")));
        }
    }
    
    public void invalidate() {
        bladeState.invalidate();
        energy.invalidate();
    }
}
