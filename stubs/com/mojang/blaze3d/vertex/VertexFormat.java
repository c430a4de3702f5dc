// Stand-in for Mojang's com.mojang.blaze3d.vertex.VertexFormat (plain, for the mod's build and runs): a named format.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    private final String name;

    public VertexFormat(String name) { this.name = name; }

    @Override
    public String toString() { return name; }

    public enum Mode { QUADS }
}
