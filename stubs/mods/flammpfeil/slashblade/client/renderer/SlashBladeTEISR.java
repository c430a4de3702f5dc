// Stand-in for SlashBlade's mods.flammpfeil.slashblade.client.renderer.SlashBladeTEISR (plain, for the mod's build and runs); draws nothing.
package mods.flammpfeil.slashblade.client.renderer;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;

public class SlashBladeTEISR extends BlockEntityWithoutLevelRenderer {
    public SlashBladeTEISR(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
        super(dispatcher, modelSet);
    }
}
