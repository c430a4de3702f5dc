// Stand-in for SlashBlade's mods.flammpfeil.slashblade.registry.slashblade.RenderDefinition (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.registry.slashblade;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public class RenderDefinition {
    private final ResourceLocation modelName;
    private final ResourceLocation textureName;
    private final int effectColor;

    public RenderDefinition(@Nullable ResourceLocation modelName, @Nullable ResourceLocation textureName, int effectColor) {
        this.modelName = modelName;
        this.textureName = textureName;
        this.effectColor = effectColor;
    }

    @Nullable public ResourceLocation getModelName() { return modelName; }
    @Nullable public ResourceLocation getTextureName() { return textureName; }
    public int getSummonedSwordColor() { return effectColor; }
}
