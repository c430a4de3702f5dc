// Stand-in for Minecraft's net.minecraft.client.renderer.ShaderInstance (plain, for the mod's build and runs): a named shader, never compiled.
package net.minecraft.client.renderer;

public class ShaderInstance {
    private final String name;

    public ShaderInstance(String name) { this.name = name; }

    @Override
    public String toString() { return name; }
}
