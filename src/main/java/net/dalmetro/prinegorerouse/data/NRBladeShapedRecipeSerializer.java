/*
 * Reads and writes blade recipes by handing the grid, ingredients and result to the vanilla shaped
 * serializer f_44076_ and then adding the blade id. The JSON method reads from data packs, and the
 * buffer pair carries recipes to clients. The buffer pair must write and read fields in the same
 * order.
 */
package net.dalmetro.prinegorerouse.data;

import com.google.gson.JsonObject;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Reads {@link NRBladeShapedRecipe} ("type": "prinegorerouse:shaped_blade"): a vanilla shaped
 * recipe plus "blade", the id of the blade definition it crafts.
 */
public class NRBladeShapedRecipeSerializer implements RecipeSerializer<NRBladeShapedRecipe> {
    public static final DeferredRegister<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.RECIPE_SERIALIZERS, "prinegorerouse");
    public static final RegistryObject<RecipeSerializer<NRBladeShapedRecipe>> SHAPED_BLADE =
            RECIPE_SERIALIZERS.register("shaped_blade", NRBladeShapedRecipeSerializer::new);

    @Override
    public NRBladeShapedRecipe m_6729_(ResourceLocation id, JsonObject json) {
        // If the "blade" key is missing, json.get returns null and getAsString throws, so the
        // recipe fails to load.
        return new NRBladeShapedRecipe(RecipeSerializer.f_44076_.m_6729_(id, json), new ResourceLocation(json.get("blade").getAsString()));
    }

    @Override
    public NRBladeShapedRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
        return new NRBladeShapedRecipe(RecipeSerializer.f_44076_.m_8005_(id, buf), buf.m_130281_());
    }

    @Override
    public void m_6178_(FriendlyByteBuf buf, NRBladeShapedRecipe recipe) {
        RecipeSerializer.f_44076_.m_6178_(buf, recipe);
        // The blade id is written after the vanilla fields, matching m_8005_, which reads it last.
        buf.m_130085_(recipe.getOutputBlade());
    }
}
