/*
 * Declares the mod's items in a deferred register under the "prinegorerouse" namespace; each
 * supplier builds its blade only when the item registry event runs, so the fields are
 * RegistryObject handles and get() works only after that.
 */
package net.dalmetro.prinegorerouse.item;

import mods.flammpfeil.slashblade.item.ItemTierSlashBlade;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModItems {

    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "prinegorerouse");

    /**
     * The blade item named blades of this mod use through their definitions.
     */
    public static final RegistryObject<Item> NR_BLADE = ITEMS.register("nr_blade",
            () -> new ItemNRBlade(new ItemTierSlashBlade(40, 4F), 4, 0F, new Item.Properties()));

    /**
     * Same tier, damage and speed as NR_BLADE; StartTest checks that get() is the very item the
     * registry holds under prinegorerouse:chaos_blade.
     */
    public static final RegistryObject<Item> CHAOS_BLADE = ITEMS.register("chaos_blade",
            () -> new ItemFEChaosBlade(new ItemTierSlashBlade(40, 4F), 4, 0F, new Item.Properties()));

    private ModItems() {}
}
