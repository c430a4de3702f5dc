// Stand-in for SlashBlade's mods.flammpfeil.slashblade.client.renderer.util.BladeRenderState (plain, for the mod's build and runs).
// Draws nothing: records the colour and the last luminous render call.
package mods.flammpfeil.slashblade.client.renderer.util;

import com.mojang.blaze3d.vertex.PoseStack;

import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class BladeRenderState {
    public static final int DEFAULT_COL = 0xFFFFFFFF;
    private static int col = DEFAULT_COL;
    // stand-in only: what the last render call asked for.
    public static volatile String lastGroup;
    public static volatile ResourceLocation lastTexture;
    public static volatile int lastColor;
    public static volatile int renderCount;

    // hasAlpha=false forces alpha 255.
    public static void setCol(int rgb, boolean hasAlpha) {
        col = hasAlpha ? rgb : (rgb | 0xFF000000);
    }

    public static int getCol() {
        return col;
    }

    public static void resetCol() {
        col = DEFAULT_COL;
    }

    public static void renderOverridedLuminous(ItemStack stack, WavefrontObject model, String target, ResourceLocation texture,
                                               PoseStack matrixStack, MultiBufferSource buffer, int packedLight) {
        lastGroup = target;
        lastTexture = texture;
        lastColor = col;
        renderCount++;
        resetCol();
    }
}
