// Stand-in for Minecraft's net.minecraft.locale.Language: en_us strings from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ClasspathResources;

public class Language {
    private static volatile Language instance;
    private final Map<String, String> strings;

    private Language(Map<String, String> strings) { this.strings = strings; }

    /** getInstance */
    public static Language m_128107_() {
        // Built once from the classpath on first call and never replaced, while the game swaps in
        // the selected language on resource reload.
        if (instance == null) {
            synchronized (Language.class) { if (instance == null) instance = new Language(load()); }
        }
        return instance;
    }

    /** getOrDefault: the string, or the key itself */
    public String m_6834_(String key) { return strings.getOrDefault(key, key); }
    /** has */
    public boolean m_6722_(String key) { return strings.containsKey(key); }

    private static Map<String, String> load() {
        Map<String, String> map = new HashMap<>();
        try {
            for (Map.Entry<String, URL> e : ClasspathResources.list("assets").entrySet())
                if (e.getKey().matches("assets/[^/]+/lang/en_us\\.json")) try (InputStream in = e.getValue().openStream()) { read(in, map); }
        } catch (Exception e) {
            System.err.println("[Language] could not read language files: " + e);
        }
        return map;
    }

    private static void read(InputStream in, Map<String, String> map) throws IOException {
        JsonObject o = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        // Values are kept as written, while the game rewrites %d and %f style placeholders to %s.
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
    }
}
