// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType (plain, for the mod's build and runs): a named render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType {
    private static final RenderType LIGHTNING = new RenderType("lightning", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS);

    private final String name;
    private final VertexFormat format;
    private final VertexFormat.Mode mode;

    // stand-in only: stand-ins and tests make their own types with this
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode) {
        this.name = name;
        this.format = format;
        this.mode = mode;
    }

    /** lightning */
    public static RenderType m_110502_() { return LIGHTNING; }

    /** format */
    public VertexFormat m_110508_() { return format; }

    /** mode */
    public VertexFormat.Mode m_173186_() { return mode; }

    @Override
    public String toString() { return name; }
}
