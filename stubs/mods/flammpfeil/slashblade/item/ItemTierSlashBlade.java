// Stand-in for SlashBlade's mods.flammpfeil.slashblade.item.ItemTierSlashBlade (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.item;

import net.minecraft.world.item.Tier;

public class ItemTierSlashBlade implements Tier {
    public ItemTierSlashBlade(int uses, float attackDamageBonus) {}
}
