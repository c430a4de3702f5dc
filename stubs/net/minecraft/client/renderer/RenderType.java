// Stand-in for Minecraft's net.minecraft.client.renderer.RenderType (plain, for the mod's build and runs): a named render type.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

public class RenderType {
    private static final RenderType LIGHTNING = new RenderType("lightning", DefaultVertexFormat.f_85815_, VertexFormat.Mode.QUADS);

    private final String name;

    // stand-in only: stand-ins and tests make their own types with this
    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode) {
        this.name = name;
    }

    /** lightning */
    public static RenderType m_110502_() { return LIGHTNING; }

    @Override
    public String toString() { return name; }
}
