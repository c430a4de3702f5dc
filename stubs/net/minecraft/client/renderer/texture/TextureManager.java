// Stand-in for Minecraft's net.minecraft.client.renderer.texture.TextureManager (plain, for the mod's build and runs): a map of registered textures.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final Map<ResourceLocation, AbstractTexture> byPath = new HashMap<>();

    /** register */
    public void m_118495_(ResourceLocation location, AbstractTexture texture) {
        byPath.put(location, texture);
    }

    /** getTexture: registers a SimpleTexture when missing */
    public AbstractTexture m_118506_(ResourceLocation location) {
        return byPath.computeIfAbsent(location, SimpleTexture::new);
    }
}
