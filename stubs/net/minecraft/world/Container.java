// Stand-in for Minecraft's net.minecraft.world.Container (plain, for the mod's build and runs).
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    /** getContainerSize */
    int m_6643_();
    /** getItem */
    ItemStack m_8020_(int slot);
    /** setItem */
    void m_6836_(int slot, ItemStack stack);
    /** isEmpty */
    default boolean m_7983_() {
        for (int i = 0; i < m_6643_(); i++) if (!m_8020_(i).m_41619_()) return false;
        return true;
    }
    /** removeItem: takes up to n from a slot */
    default ItemStack m_7407_(int slot, int n) {
        ItemStack s = m_8020_(slot);
        if (s.m_41619_() || n <= 0) return ItemStack.f_41583_;
        ItemStack out = s.m_255036_(Math.min(n, s.m_41613_()));
        s.m_41774_(out.m_41613_());
        if (s.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        m_6596_();
        return out;
    }
    /** removeItemNoUpdate */
    default ItemStack m_8016_(int slot) { ItemStack s = m_8020_(slot); m_6836_(slot, ItemStack.f_41583_); return s; }
    /** setChanged */
    default void m_6596_() {}
    /** clearContent */
    default void m_6211_() { for (int i = 0; i < m_6643_(); i++) m_6836_(i, ItemStack.f_41583_); }
    /** getMaxStackSize */
    default int m_6893_() { return 64; }
}
