// Stand-in for SlashBlade's mods.flammpfeil.slashblade.client.renderer.util.BladeRenderState (plain, for the mod's build and runs).
// Draws nothing.
package mods.flammpfeil.slashblade.client.renderer.util;

import com.mojang.blaze3d.vertex.PoseStack;

import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class BladeRenderState {
    /**
     * Empty in this stub, so the colour is ignored, whereas SlashBlade's version sets the colour
     * used by the blade drawing that follows.
     */
    public static void setCol(int rgb, boolean hasAlpha) {}

    public static void resetCol() {}

    /**
     * Ignores every argument and draws nothing, only resetting the colour, whereas SlashBlade's
     * version draws the target part of the model.
     */
    public static void renderOverridedLuminous(ItemStack stack, WavefrontObject model, String target, ResourceLocation texture,
                                               PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        resetCol();
    }
}
