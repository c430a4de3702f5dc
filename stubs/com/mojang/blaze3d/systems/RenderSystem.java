// Stand-in for Mojang's com.mojang.blaze3d.systems.RenderSystem (plain, for the mod's build and runs): no GL; keeps the state so tests can see it set and restored.
package com.mojang.blaze3d.systems;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    // stand-in only: the recorded state
    public static boolean blend, depthTest = true, depthMask = true, cull = true;
    public static final float[] shaderColor = {1, 1, 1, 1};
    public static final Map<Integer, Object> shaderTextures = new HashMap<>();
    public static ShaderInstance shader;
    public static Object[] blendFunc = {GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA};

    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static void depthMask(boolean mask) { depthMask = mask; }
    public static void enableCull() { cull = true; }
    public static void disableCull() { cull = false; }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
        blendFunc = new Object[]{src, dst};
    }

    public static void blendFuncSeparate(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst,
                                         GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
        blendFunc = new Object[]{src, dst, srcAlpha, dstAlpha};
    }

    public static void defaultBlendFunc() {
        blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
    }

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }

    public static ShaderInstance getShader() { return shader; }

    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTextures.put(unit, texture); }

    public static void setShaderTexture(int unit, int textureId) { shaderTextures.put(unit, textureId); }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColor[0] = r; shaderColor[1] = g; shaderColor[2] = b; shaderColor[3] = a;
    }

    public static float[] getShaderColor() { return shaderColor; }

    public static boolean isOnRenderThread() { return true; }

    public static void recordRenderCall(Runnable r) { r.run(); }
}
