// Stand-in for Minecraft's net.minecraft.world.item.crafting.ShapedRecipe (pattern matching and JSON reading; plain).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    final int width, height;
    final NonNullList<Ingredient> recipeItems;
    final ItemStack result;
    private final ResourceLocation id;
    final String group;
    final CraftingBookCategory category;

    public ShapedRecipe(ResourceLocation id, String group, CraftingBookCategory category, int width, int height,
                        NonNullList<Ingredient> items, ItemStack result) {
        this.id = id; this.group = group; this.category = category;
        this.width = width; this.height = height; this.recipeItems = items; this.result = result;
    }

    /** stand-in only: same id, group, pattern and result */
    public ShapedRecipe(ShapedRecipe o) { this(o.id, o.group, o.category, o.width, o.height, o.recipeItems, o.result); }

    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_44076_; }
    @Override public String m_6076_() { return group; }
    @Override public CraftingBookCategory m_245232_() { return category; }
    @Override public ItemStack m_8043_(RegistryAccess access) { return result; }
    @Override public NonNullList<Ingredient> m_7527_() { return recipeItems; }
    @Override public boolean m_8004_(int w, int h) { return w >= width && h >= height; }
    /** getWidth / getHeight (Forge: getRecipeWidth / getRecipeHeight) */
    public int m_44220_() { return width; }
    public int m_44221_() { return height; }
    public int getRecipeWidth() { return width; }
    public int getRecipeHeight() { return height; }

    @Override public boolean m_5818_(CraftingContainer c, Level level) {
        for (int x = 0; x <= c.m_39347_() - width; x++)
            for (int y = 0; y <= c.m_39346_() - height; y++)
                if (matches(c, x, y, true) || matches(c, x, y, false)) return true;
        return false;
    }

    private boolean matches(CraftingContainer c, int ox, int oy, boolean mirrored) {
        for (int x = 0; x < c.m_39347_(); x++)
            for (int y = 0; y < c.m_39346_(); y++) {
                int rx = x - ox, ry = y - oy;
                Ingredient ing = Ingredient.f_43901_;
                if (rx >= 0 && ry >= 0 && rx < width && ry < height)
                    ing = recipeItems.get(mirrored ? width - rx - 1 + ry * width : rx + ry * width);
                if (!ing.test(c.m_8020_(x + y * c.m_39347_()))) return false;
            }
        return true;
    }

    @Override public ItemStack m_5874_(CraftingContainer c, RegistryAccess access) { return m_8043_(access).m_41777_(); }

    public static class Serializer implements RecipeSerializer<ShapedRecipe> {
        @Override public ShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
            Map<String, Ingredient> key = new HashMap<>();
            key.put(" ", Ingredient.f_43901_);
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject("key").entrySet()) {
                if (e.getKey().length() != 1 || e.getKey().equals(" ")) throw new IllegalArgumentException("Invalid key entry: '" + e.getKey() + "'");
                key.put(e.getKey(), Ingredient.m_43917_(e.getValue()));
            }
            JsonArray pat = json.getAsJsonArray("pattern");
            String[] rows = new String[pat.size()];
            for (int i = 0; i < rows.length; i++) rows[i] = pat.get(i).getAsString();
            rows = shrink(rows);
            int h = rows.length, w = h == 0 ? 0 : rows[0].length();
            NonNullList<Ingredient> items = NonNullList.m_122780_(w * h, Ingredient.f_43901_);
            for (int y = 0; y < h; y++)
                for (int x = 0; x < w; x++) {
                    Ingredient ing = key.get(String.valueOf(rows[y].charAt(x)));
                    if (ing == null) throw new IllegalArgumentException("Pattern references symbol '" + rows[y].charAt(x) + "' but it's not defined in the key");
                    items.set(x + y * w, ing);
                }
            String group = json.has("group") ? json.get("group").getAsString() : "";
            CraftingBookCategory cat = json.has("category") ? CraftingBookCategory.valueOf(json.get("category").getAsString().toUpperCase()) : CraftingBookCategory.MISC;
            return new ShapedRecipe(id, group, cat, w, h, items, itemStackFromJson(json.getAsJsonObject("result")));
        }

        /** drops blank outer rows and columns */
        private static String[] shrink(String[] rows) {
            int first = Integer.MAX_VALUE, last = -1, top = -1, bottom = -1;
            for (int y = 0; y < rows.length; y++) {
                String r = rows[y];
                int a = 0; while (a < r.length() && r.charAt(a) == ' ') a++;
                int b = r.length() - 1; while (b >= 0 && r.charAt(b) == ' ') b--;
                if (a <= b) { first = Math.min(first, a); last = Math.max(last, b); if (top < 0) top = y; bottom = y; }
            }
            if (top < 0) return new String[0];
            String[] out = new String[bottom - top + 1];
            for (int y = top; y <= bottom; y++) {
                String r = (rows[y] + " ".repeat(last + 1)).substring(0, last + 1);
                out[y - top] = r.substring(first);
            }
            return out;
        }

        @Override public ShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            int w = buf.m_130242_(), h = buf.m_130242_();
            String group = buf.m_130277_();
            CraftingBookCategory cat = buf.m_130066_(CraftingBookCategory.class);
            NonNullList<Ingredient> items = NonNullList.m_122780_(w * h, Ingredient.f_43901_);
            for (int i = 0; i < items.size(); i++) {
                int n = buf.m_130242_();
                ItemStack[] s = new ItemStack[n];
                for (int j = 0; j < n; j++) s[j] = new ItemStack(BuiltInRegistries.f_257033_.m_7942_(buf.m_130242_()));
                items.set(i, Ingredient.m_43927_(s));
            }
            return new ShapedRecipe(id, group, cat, w, h, items, buf.m_130267_());
        }

        @Override public void m_6178_(FriendlyByteBuf buf, ShapedRecipe r) {
            buf.m_130130_(r.width); buf.m_130130_(r.height);
            buf.m_130070_(r.group);
            buf.m_130068_(r.category);
            for (Ingredient ing : r.recipeItems) {
                ItemStack[] s = ing.m_43908_();
                buf.m_130130_(s.length);
                for (ItemStack st : s) buf.m_130130_(BuiltInRegistries.f_257033_.m_7447_(st.m_41720_()));
            }
            buf.m_130055_(r.result);
        }
    }

    /** itemStackFromJson: {"item", "count"} */
    public static ItemStack itemStackFromJson(JsonObject o) {
        String name = o.get("item").getAsString();
        Item item = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(name));
        if (item == null) throw new IllegalArgumentException("Unknown item '" + name + "'");
        return new ItemStack(item, o.has("count") ? o.get("count").getAsInt() : 1);
    }
}
