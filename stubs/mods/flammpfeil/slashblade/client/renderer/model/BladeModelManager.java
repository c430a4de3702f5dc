// Stand-in for SlashBlade's mods.flammpfeil.slashblade.client.renderer.model.BladeModelManager (plain, for the mod's build and runs).
package mods.flammpfeil.slashblade.client.renderer.model;

import java.util.LinkedHashMap;
import java.util.Map;

import mods.flammpfeil.slashblade.client.renderer.model.obj.WavefrontObject;
import net.minecraft.resources.ResourceLocation;

public class BladeModelManager {
    public static final ResourceLocation DEFAULT_MODEL = new ResourceLocation("slashblade", "model/blade.obj");
    private static final BladeModelManager INSTANCE = new BladeModelManager();
    private final Map<ResourceLocation, WavefrontObject> cache = new LinkedHashMap<>();
    private WavefrontObject defaultModel;

    public static BladeModelManager getInstance() {
        return INSTANCE;
    }

    // Cached model; the default model for a null key or a file that cannot be read. Never null.
    public synchronized WavefrontObject getModel(ResourceLocation loc) {
        if (loc == null) return defaultModel();
        WavefrontObject m = cache.computeIfAbsent(loc, WavefrontObject::new);
        return m.isLoaded() ? m : defaultModel();
    }

    private WavefrontObject defaultModel() {
        if (defaultModel == null) defaultModel = new WavefrontObject(DEFAULT_MODEL);
        return defaultModel;
    }

    // stand-in only: keys asked for so far.
    public synchronized Map<ResourceLocation, WavefrontObject> getCache() {
        return new LinkedHashMap<>(cache);
    }
}
