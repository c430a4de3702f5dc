// Stand-in for Minecraft's net.minecraft.client.resources.language.I18n (plain, for the mod's build and runs): reads the one language map (Language, en_us from the classpath).
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

public class I18n {
    /** exists */
    public static boolean m_118936_(String key) {
        return Language.m_128107_().m_6722_(key);
    }

    /** get: the translation with its args filled in, or the key when missing */
    public static String m_118938_(String key, Object... args) {
        return Component.m_237110_(key, args).getString();
    }
}
