// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeSerializer (plain, for the mod's build and runs).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    /** SHAPED_RECIPE (type minecraft:crafting_shaped) */
    RecipeSerializer<ShapedRecipe> f_44076_ = new ShapedRecipe.Serializer();

    /** fromJson */
    T m_6729_(ResourceLocation id, JsonObject json);
    /** fromNetwork */
    T m_8005_(ResourceLocation id, FriendlyByteBuf buf);
    /** toNetwork */
    void m_6178_(FriendlyByteBuf buf, T recipe);
}
