// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu (the player's own inventory menu).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(0);
    }
}
