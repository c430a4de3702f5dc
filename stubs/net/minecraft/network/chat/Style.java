// Stand-in for Minecraft's net.minecraft.network.chat.Style (colour and text formats; plain, for the mod's build and runs).
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;
import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class));

    private final TextColor color;
    private final Set<ChatFormatting> formats;

    private Style(TextColor color, Set<ChatFormatting> formats) { this.color = color; this.formats = formats; }

    /** withColor(TextColor) */
    public Style m_131148_(TextColor c) { return new Style(c, formats); }
    /** applyFormat: a colour replaces the colour, a format is added, RESET clears */
    public Style m_131157_(ChatFormatting f) {
        if (f == ChatFormatting.RESET) return f_131099_;
        if (f.m_126665_() != null) return m_131148_(TextColor.m_131266_(f.m_126665_()));
        Set<ChatFormatting> s = EnumSet.noneOf(ChatFormatting.class);
        s.addAll(formats);
        s.add(f);
        return new Style(color, s);
    }

    @Override public boolean equals(Object o) { return o instanceof Style s && Objects.equals(s.color, color) && s.formats.equals(formats); }
    @Override public int hashCode() { return Objects.hash(color, formats); }
}
