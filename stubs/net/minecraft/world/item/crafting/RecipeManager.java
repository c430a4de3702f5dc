// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeManager (holds recipes by id; plain).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ClasspathResources;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> byName = new LinkedHashMap<>();

    /** byKey */
    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) { return Optional.ofNullable(byName.get(id)); }
    /** stand-in only: same as byKey */
    public Optional<Recipe<?>> byId(ResourceLocation id) { return Optional.ofNullable(byName.get(id)); }
    /** getRecipes */
    public Collection<Recipe<?>> m_44051_() { return Collections.unmodifiableCollection(byName.values()); }
    /** getRecipeIds */
    public java.util.stream.Stream<ResourceLocation> m_44073_() { return byName.keySet().stream(); }

    /** getAllRecipesFor */
    @SuppressWarnings("unchecked")
    public <C extends Container, T extends Recipe<C>> List<T> m_44013_(RecipeType<T> type) {
        List<T> out = new ArrayList<>();
        for (Recipe<?> r : byName.values()) if (r.m_6671_() == type) out.add((T) r);
        return out;
    }
    /** getRecipeFor */
    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        return m_44013_(type).stream().filter(r -> r.m_5818_(container, level)).findFirst();
    }
    /** replaceRecipes */
    public void m_44024_(Iterable<Recipe<?>> recipes) {
        byName.clear();
        for (Recipe<?> r : recipes) {
            if (byName.containsKey(r.m_6423_())) throw new IllegalStateException("Duplicate recipe ignored with ID " + r.m_6423_());
            byName.put(r.m_6423_(), r);
        }
    }

    /** stand-in only: reads every data/<ns>/recipes/**.json through the RECIPE_SERIALIZER registry; bad files are logged and skipped */
    public RecipeManager loadFromClasspath() {
        Items.bootstrap();
        List<Recipe<?>> list = new ArrayList<>();
        for (Map.Entry<String, URL> e : ClasspathResources.list("data").entrySet()) {
            String[] p = e.getKey().split("/", 4);
            if (p.length < 4 || !p[2].equals("recipes") || !p[3].endsWith(".json")) continue;
            ResourceLocation id = new ResourceLocation(p[1], p[3].substring(0, p[3].length() - 5));
            try (Reader r = new InputStreamReader(e.getValue().openStream(), StandardCharsets.UTF_8)) {
                Recipe<?> recipe = fromJson(id, JsonParser.parseReader(r).getAsJsonObject());
                if (recipe != null) list.add(recipe);
            } catch (Exception ex) {
                System.err.println("[RecipeManager] Parsing error loading recipe " + id + ": " + ex);
            }
        }
        m_44024_(list);
        return this;
    }

    /** fromJson: by the "type" serializer */
    public static Recipe<?> fromJson(ResourceLocation id, JsonObject json) {
        String type = json.get("type").getAsString();
        RecipeSerializer<?> s = BuiltInRegistries.byKey(Registries.f_256764_).m_7745_(new ResourceLocation(type));
        if (s == null && type.equals("minecraft:crafting_shaped")) s = RecipeSerializer.f_44076_;
        if (s == null) throw new IllegalArgumentException("Invalid or unsupported recipe type '" + type + "'");
        return s.m_6729_(id, json);
    }
}
