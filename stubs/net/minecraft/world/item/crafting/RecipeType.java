// Stand-in for Minecraft's net.minecraft.world.item.crafting.RecipeType (plain, for the mod's build and runs).
package net.minecraft.world.item.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<CraftingRecipe> f_44107_ = m_44119_("crafting");

    /** register */
    static <T extends Recipe<?>> RecipeType<T> m_44119_(String id) {
        RecipeType<T> t = simple(new ResourceLocation(id));
        BuiltInRegistries.byKey(Registries.f_256954_).register(new ResourceLocation(id), t);
        return t;
    }

    /** Forge: simple */
    static <T extends Recipe<?>> RecipeType<T> simple(ResourceLocation id) {
        return new RecipeType<>() { @Override public String toString() { return id.toString(); } };
    }
}
