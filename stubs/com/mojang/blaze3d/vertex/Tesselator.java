// Stand-in for Mojang's com.mojang.blaze3d.vertex.Tesselator (plain, for the mod's build and runs).
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder(256);

    /** getInstance */
    public static Tesselator m_85913_() { return INSTANCE; }

    /** getBuilder */
    public BufferBuilder m_85915_() { return builder; }

    /** end: finishes the builder and "draws" it */
    public void m_85914_() {
        BufferUploader.m_231202_(builder.m_231175_());
    }
}
