// Stand-in for Minecraft's net.minecraft.client.particle.ParticleRenderType (plain, for the mod's build and runs).
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.Tesselator;

import net.minecraft.client.renderer.texture.TextureManager;

public interface ParticleRenderType {
    /** begin */
    void m_6505_(BufferBuilder builder, TextureManager textureManager);

    /** end */
    void m_6294_(Tesselator tesselator);
}
