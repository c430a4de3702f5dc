// Stand-in for Minecraft's net.minecraft.ChatFormatting (plain, for the mod's build and runs).
package net.minecraft;

public enum ChatFormatting {
    GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA),
    DARK_GRAY('8', 0x555555), AQUA('b', 0x55FFFF),
    RED('c', 0xFF5555), LIGHT_PURPLE('d', 0xFF55FF),
    STRIKETHROUGH('m', null), RESET('r', null);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) { this.code = code; this.color = color; }

    /** getColor: RGB, or null for a format */
    public Integer m_126665_() { return color; }

    @Override public String toString() { return "\u00a7" + code; }
}
