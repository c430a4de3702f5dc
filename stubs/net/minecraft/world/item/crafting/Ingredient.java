// Stand-in for Minecraft's net.minecraft.world.item.crafting.Ingredient (item lists; tags are not resolved here; plain).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Ingredient {
    public static final Ingredient f_43901_ = new Ingredient(List.of());

    /** stand-in only: the accepted items */
    public final List<Item> items;

    /** stand-in only */
    public Ingredient(List<Item> items) { this.items = items; }

    /** fromJson: {"item": id}, {"tag": id} (no tag contents here) or an array of those */
    public static Ingredient m_43917_(JsonElement json) {
        List<Item> l = new ArrayList<>();
        for (JsonElement e : json.isJsonArray() ? json.getAsJsonArray() : List.of(json)) {
            if (!e.getAsJsonObject().has("item")) continue;
            String id = e.getAsJsonObject().get("item").getAsString();
            Item i = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation(id));
            if (i == null) throw new IllegalArgumentException("Unknown item '" + id + "'");
            l.add(i);
        }
        return new Ingredient(l);
    }
}
