// Stand-in for Minecraft's net.minecraft.world.item.Items (only what the mod and stand-ins use; plain).
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    /** stand-in only: makes sure these vanilla items are registered (recipes read them by id) */
    public static void bootstrap() {}

    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    public static final Item f_42417_ = register("gold_ingot", new Item(new Item.Properties()));

    private static Item register(String name, Item item) {
        BuiltInRegistries.byKey(Registries.f_256913_).register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
