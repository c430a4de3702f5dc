// Stand-in for Minecraft's net.minecraft.world.level.saveddata.SavedData.
package net.minecraft.world.level.saveddata;

import net.minecraft.nbt.CompoundTag;

/**
 * setDirty discards the flag Minecraft stores.
 */
public abstract class SavedData {
    /** save */
    public abstract CompoundTag m_7176_(CompoundTag tag);
    /** setDirty */
    public void m_77762_() { m_77760_(true); }
    /** setDirty(boolean) */
    public void m_77760_(boolean dirty) {}
}
