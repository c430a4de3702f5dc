// Stand-in for Mojang's com.mojang.blaze3d.vertex.DefaultVertexFormat (plain, for the mod's build and runs).
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat("POSITION_COLOR");
    public static final VertexFormat f_85817_ = new VertexFormat("POSITION_TEX");
    public static final VertexFormat f_85813_ = new VertexFormat("PARTICLE");
}
