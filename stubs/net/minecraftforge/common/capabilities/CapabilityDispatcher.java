// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityDispatcher (plain, for the mod's build and runs).
package net.minecraftforge.common.capabilities;

import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;

/** Asks each provider in order; saves the serializable ones under their ids. */
public class CapabilityDispatcher implements ICapabilitySerializable<CompoundTag> {
    private final Map<ResourceLocation, ICapabilityProvider> providers;

    public CapabilityDispatcher(Map<ResourceLocation, ICapabilityProvider> providers) {
        this.providers = new LinkedHashMap<>(providers);
    }

    public Map<ResourceLocation, ICapabilityProvider> getProviders() { return providers; }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        for (ICapabilityProvider p : providers.values()) {
            LazyOptional<T> r = p.getCapability(cap, side);
            if (r != null && r.isPresent()) return r;
        }
        return LazyOptional.empty();
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        providers.forEach((id, p) -> {
            if (p instanceof INBTSerializable s) tag.m_128365_(id.toString(), (Tag) s.serializeNBT());
        });
        return tag;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void deserializeNBT(CompoundTag nbt) {
        providers.forEach((id, p) -> {
            if (p instanceof INBTSerializable s && nbt.m_128441_(id.toString())) s.deserializeNBT(nbt.m_128423_(id.toString()));
        });
    }
}
