// Stand-in for Mojang's com.mojang.blaze3d.vertex.BufferUploader (plain, for the mod's build and runs): records draws instead of drawing.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    // stand-in only: number of draws and vertices "drawn" so far
    public static int draws;
    public static long vertices;
    public static float lastAlpha; // shader colour alpha of the latest draw

    /** drawWithShader */
    public static void m_231202_(BufferBuilder.RenderedBuffer buffer) {
        draws++;
        vertices += buffer.vertexCount;
        lastAlpha = com.mojang.blaze3d.systems.RenderSystem.getShaderColor()[3];
    }
}
