// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeSerializer (plain, for the mod's build and runs).
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

public interface RecipeSerializer<T extends Recipe<?>> {
    RecipeSerializer<ShapedRecipe> f_44076_ = m_44098_("crafting_shaped", new ShapedRecipe.Serializer());

    /** fromJson */
    T m_6729_(ResourceLocation id, JsonObject json);
    /** fromNetwork */
    T m_8005_(ResourceLocation id, FriendlyByteBuf buf);
    /** toNetwork */
    void m_6178_(FriendlyByteBuf buf, T recipe);

    /** register */
    static <S extends RecipeSerializer<T>, T extends Recipe<?>> S m_44098_(String id, S serializer) {
        BuiltInRegistries.byKey(Registries.f_256764_).register(new ResourceLocation(id), serializer);
        return serializer;
    }
}
