// Stand-in for Forge's net.minecraftforge.client.extensions.common.IClientItemExtensions (plain, for the mod's build and runs).
package net.minecraftforge.client.extensions.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Client-side extras an item gives through Item.initializeClient (the launcher collects them at client setup). */
public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {};

    /** stand-in only: extensions by item. */
    Map<Item, IClientItemExtensions> BY_ITEM = new ConcurrentHashMap<>();

    static IClientItemExtensions of(Item item) { return BY_ITEM.getOrDefault(item, DEFAULT); }
    static IClientItemExtensions of(ItemStack stack) { return of(stack.m_41720_()); }

    /** The renderer for items with a custom model; null: the plain one. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
