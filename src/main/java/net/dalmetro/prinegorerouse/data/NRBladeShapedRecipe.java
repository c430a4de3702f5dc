/*
 * Overrides only the result construction of the upstream SlashBlade shaped recipe. Ingredient
 * matching and the rest of the recipe behavior are inherited unchanged.
 */
package net.dalmetro.prinegorerouse.data;

import mods.flammpfeil.slashblade.recipe.SlashBladeShapedRecipe;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.ShapedRecipe;

/**
 * 本模组专用的有形合成配方：仅重写成品构造，优先按输出刀的定义直接构造成品；
 * 找不到定义或构造结果为空时回退到上游 {@link SlashBladeShapedRecipe} 的实现。
 */
public class NRBladeShapedRecipe extends SlashBladeShapedRecipe {

    public NRBladeShapedRecipe(ShapedRecipe base, ResourceLocation outputBlade) {
        super(base, outputBlade);
    }

    @Override
    public ItemStack m_8043_(RegistryAccess registryAccess) {
        ResourceLocation blade = getOutputBlade();
        // Looks up the output blade id in the definition registry of the registry access passed
        // in. A missing entry yields null, which falls through to the upstream result.
        SlashBladeDefinition def = registryAccess.m_175515_(SlashBladeDefinition.REGISTRY_KEY)
                .m_6246_(ResourceKey.m_135785_(SlashBladeDefinition.REGISTRY_KEY, blade));
        if (def != null) {
            ItemStack named = def.getBlade();
            // A non-empty stack built from the definition is returned as is, without upstream
            // processing.
            if (!named.m_41619_()) return named;
        }
        // 回退到上游实现
        return super.m_8043_(registryAccess);
    }
}
