// Stand-in for Minecraft's net.minecraft.world.item.Rarity (plain, for the mod's build and runs).
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;

public enum Rarity {
    COMMON(ChatFormatting.WHITE), UNCOMMON(ChatFormatting.YELLOW), RARE(ChatFormatting.AQUA), EPIC(ChatFormatting.LIGHT_PURPLE);

    /** color */
    public final ChatFormatting f_43022_;

    Rarity(ChatFormatting c) { f_43022_ = c; }
}
