// Stand-in for Minecraft's net.minecraft.network.chat.MutableComponent (plain, for the mod's build and runs).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String text;      // literal text, or null
    private final String key;       // translation key, or null
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    MutableComponent(String text, String key, Object[] args) { this.text = text; this.key = key; this.args = args; }

    /** own text: literal, or the translation with %s / %n$s filled; a missing key gives the key (and its args in brackets) */
    private String contents() {
        if (key == null) return text;
        Language lang = Language.m_128107_();
        // A missing key with arguments yields the key followed by the arguments in brackets, while
        // Minecraft shows only the key.
        if (!lang.m_6722_(key)) return args.length == 0 ? key : key + Arrays.stream(args).map(MutableComponent::argString).toList();
        String fmt = lang.m_6834_(key);
        Matcher m = ARG.matcher(fmt);
        StringBuilder b = new StringBuilder();
        int next = 0, last = 0;
        while (m.find()) {
            b.append(fmt, last, m.start());
            last = m.end();
            if (m.group(2).equals("%")) { b.append('%'); continue; }
            int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            // Any letter conversion is treated like %s, and an out-of-range index gives empty
            // text, where Minecraft treats both as a format error.
            b.append(i >= 0 && i < args.length ? argString(args[i]) : "");
        }
        return b.append(fmt.substring(last)).toString();
    }

    private static String argString(Object a) { return a instanceof Component c ? c.getString() : String.valueOf(a); }

    @Override public String getString() {
        StringBuilder b = new StringBuilder(contents());
        for (Component s : siblings) b.append(s.getString());
        return b.toString();
    }
    @Override public Style m_7383_() { return style; }
    @Override public MutableComponent m_6881_() {
        MutableComponent c = new MutableComponent(text, key, args);
        c.style = style;
        c.siblings.addAll(siblings);
        return c;
    }

    /** append(String) */
    public MutableComponent m_130946_(String s) { siblings.add(Component.m_237113_(s)); return this; }
    /** withStyle(Style) */
    public MutableComponent m_130948_(Style s) { style = s; return this; }
    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting f) { return m_130948_(style.m_131157_(f)); }
    /** withStyle(ChatFormatting...) */
    public MutableComponent m_130944_(ChatFormatting... fs) { for (ChatFormatting f : fs) m_130940_(f); return this; }

    @Override public boolean equals(Object o) {
        return o instanceof MutableComponent c && Objects.equals(c.text, text) && Objects.equals(c.key, key)
                && Arrays.equals(c.args, args) && c.style.equals(style) && c.siblings.equals(siblings);
    }
    @Override public int hashCode() { return Objects.hash(text, key, Arrays.hashCode(args), style, siblings); }
    @Override public String toString() { return getString(); }
}
