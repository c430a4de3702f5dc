// Stand-in for Minecraft's net.minecraft.client.resources.language.I18n (plain, for the mod's build and runs): reads the one language map (Language, en_us from the classpath).
package net.minecraft.client.resources.language;

import net.minecraft.locale.Language;

public class I18n {
    /** exists */
    public static boolean m_118936_(String key) {
        return Language.m_128107_().m_6722_(key);
    }
}
