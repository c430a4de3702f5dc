// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient (item lists; tags match nothing here; plain).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(List.of(), false);

    private final List<Item> items;
    private final boolean tagged;

    private Ingredient(List<Item> items, boolean tagged) { this.items = items; this.tagged = tagged; }

    /** of(ItemLike...) */
    public static Ingredient m_43929_(ItemLike... items) {
        List<Item> l = new ArrayList<>();
        for (ItemLike i : items) l.add(i.m_5456_());
        return l.isEmpty() ? f_43901_ : new Ingredient(l, false);
    }
    /** of(ItemStack...) */
    public static Ingredient m_43927_(ItemStack... stacks) {
        return m_43929_(Arrays.stream(stacks).filter(s -> !s.m_41619_()).map(ItemStack::m_41720_).toArray(ItemLike[]::new));
    }

    /** fromJson: {"item": id}, {"tag": id} (no tag contents here) or an array of those */
    public static Ingredient m_43917_(JsonElement json) {
        List<Item> l = new ArrayList<>();
        boolean tag = false;
        JsonArray arr = json.isJsonArray() ? json.getAsJsonArray() : null;
        for (JsonElement e : arr != null ? arr : List.of(json)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("item")) {
                Item i = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(o.get("item").getAsString()));
                if (i == null) throw new IllegalArgumentException("Unknown item '" + o.get("item").getAsString() + "'");
                l.add(i);
            } else if (o.has("tag")) tag = true;
            else throw new IllegalArgumentException("An ingredient entry needs either a tag or an item");
        }
        return new Ingredient(l, tag);
    }

    /** test: an empty ingredient matches an empty slot */
    @Override public boolean test(ItemStack s) {
        if (m_43947_()) return s == null || s.m_41619_();
        return s != null && !s.m_41619_() && items.contains(s.m_41720_());
    }
    /** isEmpty */
    public boolean m_43947_() { return items.isEmpty() && !tagged; }
    /** getItems */
    public ItemStack[] m_43908_() { return items.stream().map(ItemStack::new).toArray(ItemStack[]::new); }
}
