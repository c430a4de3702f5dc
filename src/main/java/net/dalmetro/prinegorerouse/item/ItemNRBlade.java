/*
 * Blade item that passes tier, attack damage and attack speed straight to ItemSlashBlade and adds
 * no behaviour of its own.
 */
package net.dalmetro.prinegorerouse.item;

import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Tier;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class ItemNRBlade extends ItemSlashBlade {

    public ItemNRBlade(Tier tier, int AttackDamageIn, float AttackSpeedIn, Item.Properties builder) {
        super(tier, AttackDamageIn, AttackSpeedIn, builder);
    }

}
