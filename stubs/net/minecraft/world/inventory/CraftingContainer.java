// Stand-in for Minecraft's net.minecraft.world.inventory.CraftingContainer (a width x height grid of stacks; written by H3 with the recipes).
package net.minecraft.world.inventory;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public interface CraftingContainer extends Container {
    /** getWidth / getHeight */
    int m_39347_();
    int m_39346_();
    /** getItems */
    List<ItemStack> m_280657_();

    /** stand-in only: a plain grid, row by row */
    static CraftingContainer of(int width, int height, ItemStack... stacks) {
        NonNullList<ItemStack> items = NonNullList.m_122780_(width * height, ItemStack.f_41583_);
        for (int i = 0; i < stacks.length && i < items.size(); i++) items.set(i, stacks[i]);
        return new CraftingContainer() {
            @Override public int m_39347_() { return width; }
            @Override public int m_39346_() { return height; }
            @Override public List<ItemStack> m_280657_() { return List.copyOf(items); }
            @Override public int m_6643_() { return items.size(); }
            @Override public ItemStack m_8020_(int slot) { return slot >= 0 && slot < items.size() ? items.get(slot) : ItemStack.f_41583_; }
            @Override public void m_6836_(int slot, ItemStack stack) { items.set(slot, stack); }
        };
    }
}
