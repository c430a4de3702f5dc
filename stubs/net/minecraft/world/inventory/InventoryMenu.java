// Stand-in for Minecraft's net.minecraft.world.inventory.InventoryMenu (the player's own inventory menu).
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;

public class InventoryMenu extends AbstractContainerMenu {
    public final boolean f_39816_; // active
    private final Player owner;
    private final Inventory inventory;

    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(0);
        this.inventory = inventory;
        this.f_39816_ = active;
        this.owner = owner;
    }

    public Inventory stubInventory() { return inventory; } // stand-in only
    public Player stubOwner() { return owner; } // stand-in only
}
