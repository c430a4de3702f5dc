// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager (holds recipes by id; plain).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ClasspathResources;
import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();

    /** stand-in only: the recipe with this id */
    public Optional<Recipe<?>> byId(ResourceLocation id) { return Optional.ofNullable(byName.get(id)); }

    /** stand-in only: reads every data/<ns>/recipes/**.json through its "type" serializer; bad files are logged and skipped */
    public RecipeManager loadFromClasspath() {
        byName.clear();
        for (Map.Entry<String, URL> e : ClasspathResources.list("data").entrySet()) {
            String[] p = e.getKey().split("/", 4);
            if (p.length < 4 || !p[2].equals("recipes") || !p[3].endsWith(".json")) continue;
            ResourceLocation id = new ResourceLocation(p[1], p[3].substring(0, p[3].length() - 5));
            try (Reader r = new InputStreamReader(e.getValue().openStream(), StandardCharsets.UTF_8)) {
                byName.put(id, fromJson(id, JsonParser.parseReader(r).getAsJsonObject()));
            } catch (Exception ex) {
                System.err.println("[RecipeManager] Parsing error loading recipe " + id + ": " + ex);
            }
        }
        return this;
    }

    /** stand-in only: by the RECIPE_SERIALIZER registry entry named in "type" */
    public static Recipe<?> fromJson(ResourceLocation id, JsonObject json) {
        String type = json.get("type").getAsString();
        // An unknown type throws IllegalArgumentException here rather than the game's
        // JsonSyntaxException, and crafting_shaped is taken directly instead of from the
        // serializer registry.
        RecipeSerializer<?> s = type.equals("minecraft:crafting_shaped") ? RecipeSerializer.f_44076_
                : BuiltInRegistries.byKey(Registries.f_256764_).m_7745_(new ResourceLocation(type));
        if (s == null) throw new IllegalArgumentException("Invalid or unsupported recipe type '" + type + "'");
        return s.m_6729_(id, json);
    }
}
