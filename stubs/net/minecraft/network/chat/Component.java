// Stand-in for Minecraft's net.minecraft.network.chat.Component (plain, for the mod's build and runs).
package net.minecraft.network.chat;

import java.util.List;

public interface Component {
    /** the text, translation keys resolved through the en_us language files */
    String getString();
    /** getStyle */
    Style m_7383_();
    /** getSiblings */
    List<Component> m_7360_();
    /** copy */
    MutableComponent m_6881_();
    /** plainCopy: same contents, no style or siblings */
    MutableComponent m_6879_();

    /** literal */
    static MutableComponent m_237113_(String text) { return MutableComponent.literal(text); }
    /** translatable */
    static MutableComponent m_237115_(String key) { return MutableComponent.translatable(key, new Object[0]); }
    /** translatable(key, args) */
    static MutableComponent m_237110_(String key, Object... args) { return MutableComponent.translatable(key, args); }
    /** empty */
    static MutableComponent m_237119_() { return MutableComponent.literal(""); }
    /** nullToEmpty */
    static Component m_130674_(String s) { return s == null ? m_237119_() : m_237113_(s); }
}
