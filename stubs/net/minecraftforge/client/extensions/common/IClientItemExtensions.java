// Stand-in for Forge's net.minecraftforge.client.extensions.common.IClientItemExtensions (plain, for the mod's build and runs).
package net.minecraftforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;

/** Client-side extras an item gives through Item.initializeClient (the launcher asks every item at client setup). */
public interface IClientItemExtensions {
    /** The renderer for items with a custom model; null: the plain one. */
    default BlockEntityWithoutLevelRenderer getCustomRenderer() { return null; }
}
