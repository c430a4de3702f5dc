// Stand-in for Forge's net.minecraftforge.common.util.INBTSerializable (plain, for the mod's build and runs).
package net.minecraftforge.common.util;

import net.minecraft.nbt.Tag;

public interface INBTSerializable<T extends Tag> {
    T serializeNBT();
    void deserializeNBT(T nbt);
}
