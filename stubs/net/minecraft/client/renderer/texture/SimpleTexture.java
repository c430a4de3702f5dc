// Stand-in for Minecraft's net.minecraft.client.renderer.texture.SimpleTexture (plain, for the mod's build and runs): a texture named by its location; never uploaded.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class SimpleTexture extends AbstractTexture {
    public SimpleTexture(ResourceLocation location) {}
}
