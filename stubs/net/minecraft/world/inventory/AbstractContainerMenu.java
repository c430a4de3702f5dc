// Stand-in for Minecraft's net.minecraft.world.inventory.AbstractContainerMenu (carried stack; no slots are synced).
package net.minecraft.world.inventory;

import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(int containerId) {}

    public ItemStack m_142621_() { return carried; }
    public void m_142503_(ItemStack stack) { this.carried = stack; }
    public void m_38946_() {}
}
