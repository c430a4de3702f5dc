// Stand-in for SlashBlade's mods.flammpfeil.slashblade.recipe.SlashBladeShapedRecipe (plain, for the mod's build and runs).
// A shaped recipe whose result is the named blade `outputBlade` from the world's blade definitions.
package mods.flammpfeil.slashblade.recipe;

import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.ShapedRecipe;

public class SlashBladeShapedRecipe extends ShapedRecipe {
    private final ResourceLocation outputBlade;

    public SlashBladeShapedRecipe(ShapedRecipe base, ResourceLocation outputBlade) {
        super(base);
        this.outputBlade = outputBlade;
    }

    public ResourceLocation getOutputBlade() {
        return outputBlade;
    }

    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        if (access != null && outputBlade != null) {
            SlashBladeDefinition def = access.m_175515_(SlashBladeDefinition.REGISTRY_KEY)
                    .m_6246_(ResourceKey.m_135785_(SlashBladeDefinition.REGISTRY_KEY, outputBlade));
            if (def != null) return def.getBlade();
        }
        return super.m_8043_(access);
    }
}
