// Stand-in for Minecraft's net.minecraft.client.gui.Font (plain, for the mod's build and runs): fixed 6-pixel glyphs, nothing drawn.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int f_92710_ = 9; // lineHeight

    public Font() {}

    /** width(String) */
    public int m_92895_(String text) {
        return text == null ? 0 : text.replaceAll("(?i)§.", "").length() * 6;
    }

    /** width(FormattedText) for components */
    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }
}
