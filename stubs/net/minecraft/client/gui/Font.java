// Stand-in for Minecraft's net.minecraft.client.gui.Font (plain, for the mod's build and runs): fixed 6-pixel glyphs, nothing drawn.
package net.minecraft.client.gui;

public class Font {
    public Font() {}

    /** width(String) */
    public int m_92895_(String text) {
        return text == null ? 0 : text.replaceAll("(?i)§.", "").length() * 6;
    }
}
