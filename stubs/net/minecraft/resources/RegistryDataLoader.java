// Stand-in only (named after Minecraft's net.minecraft.resources.RegistryDataLoader): data-pack registries read from
// classpath data/<ns>/<registry dir>/**.json at server start, one MappedRegistry per key. The dir is the key's path for
// minecraft registries, else <key namespace>/<key path> (as Forge names modded data-pack registry folders).
package net.minecraft.resources;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;

public final class RegistryDataLoader {
    private static final Map<ResourceKey<? extends Registry<?>>, Function<JsonObject, ?>> DECODERS = new LinkedHashMap<>();

    /** stand-in only: declares a data-pack registry and how one JSON file becomes an entry */
    public static synchronized <T> void register(ResourceKey<? extends Registry<T>> key, Function<JsonObject, T> decoder) {
        DECODERS.put(key, decoder);
    }

    /** stand-in only: a fresh registry for every declared key, filled from the classpath */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized Map<ResourceKey<?>, Registry<?>> loadAll() {
        Map<ResourceKey<?>, Registry<?>> out = new LinkedHashMap<>();
        Map<String, URL> files = ClasspathResources.list("data");
        for (Map.Entry<ResourceKey<? extends Registry<?>>, Function<JsonObject, ?>> e : DECODERS.entrySet()) {
            MappedRegistry reg = new MappedRegistry(e.getKey());
            fill(reg, (ResourceKey) e.getKey(), (Function) e.getValue(), files);
            out.put(e.getKey(), reg);
        }
        return out;
    }

    /** stand-in only: adds data/<ns>/<registry dir>/<id>.json files to the registry; a bad file is reported and skipped */
    public static <T> void fill(MappedRegistry<T> reg, ResourceKey<? extends Registry<T>> key, Function<JsonObject, T> decoder, Map<String, URL> files) {
        ResourceLocation k = key.m_135782_();
        String dir = (k.m_135827_().equals("minecraft") ? "" : k.m_135827_() + "/") + k.m_135815_() + "/";
        for (Map.Entry<String, URL> f : files.entrySet()) {
            String[] p = f.getKey().split("/", 3); // data, ns, rest
            if (p.length < 3 || !p[2].startsWith(dir) || !p[2].endsWith(".json")) continue;
            String path = p[2].substring(dir.length(), p[2].length() - 5);
            try (Reader r = new InputStreamReader(f.getValue().openStream(), StandardCharsets.UTF_8)) {
                ResourceLocation id = new ResourceLocation(p[1], path);
                T value = decoder.apply(JsonParser.parseReader(r).getAsJsonObject());
                if (value == null) throw new IllegalArgumentException("decoder gave nothing");
                reg.register(ResourceKey.m_135785_(key, id), value);
            } catch (Exception ex) {
                System.err.println("[RegistryDataLoader] Failed to load " + f.getKey() + " into " + key.m_135782_() + ": " + ex);
            }
        }
    }
}
