// Stand-in for Minecraft's net.minecraft.world.item.crafting.ShapedRecipe (read from JSON; no grid matching here; plain).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ShapedRecipe implements Recipe<Container> {
    private final ResourceLocation id;
    private final String group;
    private final int width, height;
    private final List<Ingredient> ingredients;
    private final ItemStack result;

    /** stand-in only */
    public ShapedRecipe(ResourceLocation id, String group, int width, int height, List<Ingredient> ingredients, ItemStack result) {
        this.id = id; this.group = group; this.width = width; this.height = height; this.ingredients = ingredients; this.result = result;
    }

    /** stand-in only: same id, group, pattern and result */
    public ShapedRecipe(ShapedRecipe o) { this(o.id, o.group, o.width, o.height, o.ingredients, o.result); }

    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        /** pattern rows, key (char -> ingredient) and result {item, count}; a symbol missing from the key fails */
        @Override public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            // Unlike the game, rows may differ in width (w is the longest), only the first
            // character of a key symbol is used, a " " key entry replaces the blank instead of
            // failing, unused key symbols and empty border rows or columns are kept, and the 3 by
            // 3 limit is not checked.
            Map<Character, Ingredient> key = new HashMap<>(Map.of(' ', Ingredient.f_43901_));
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("key").entrySet())
                key.put(e.getKey().charAt(0), Ingredient.m_43917_(e.getValue()));
            JsonArray pattern = json.getAsJsonArray("pattern");
            List<Ingredient> items = new ArrayList<>();
            int w = 0;
            for (JsonElement row : pattern) {
                String r = row.getAsString();
                w = Math.max(w, r.length());
                for (char c : r.toCharArray()) {
                    Ingredient ing = key.get(c);
                    if (ing == null) throw new IllegalArgumentException("Pattern references symbol '" + c + "' but it's not defined in the key");
                    items.add(ing);
                }
            }
            JsonObject res = json.getAsJsonObject("result");
            Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(res.get("item").getAsString()));
            if (item == null) throw new IllegalArgumentException("Unknown item '" + res.get("item").getAsString() + "'");
            ItemStack result = new ItemStack(item, res.has("count") ? res.get("count").getAsInt() : 1);
            return new ShapedRecipe(id, json.has("group") ? json.get("group").getAsString() : "", w, pattern.size(), items, result);
        }

        @Override public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            int w = buf.m_130242_(), h = buf.m_130242_();
            String group = buf.m_130277_();
            List<Ingredient> items = new ArrayList<>();
            for (int i = buf.m_130242_(); i > 0; i--) {
                List<Item> l = new ArrayList<>();
                for (int j = buf.m_130242_(); j > 0; j--) l.add(BuiltInRegistries.f_257033_.m_7942_(buf.m_130242_()));
                items.add(new Ingredient(l));
            }
            return new ShapedRecipe(id, group, w, h, items, buf.m_130267_());
        }

        @Override public void m_6178_(FriendlyByteBuf buf, ShapedRecipe r) {
            // Unlike the game, no recipe category is written and each ingredient goes as a count
            // of raw item registry ids rather than item stacks, so this layout does not match the
            // game's.
            buf.m_130130_(r.width);
            buf.m_130130_(r.height);
            buf.m_130070_(r.group);
            buf.m_130130_(r.ingredients.size());
            for (Ingredient ing : r.ingredients) {
                buf.m_130130_(ing.items.size());
                for (Item i : ing.items) buf.m_130130_(BuiltInRegistries.f_257033_.m_7447_(i));
            }
            buf.m_130055_(r.result);
        }
    }
}
