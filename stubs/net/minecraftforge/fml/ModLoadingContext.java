// Stand-in for Forge's net.minecraftforge.fml.ModLoadingContext (plain, for the mod's build and runs).
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    /**
     * Forge keeps one context per thread; this stub shares a single instance across all threads.
     */
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private ModContainer active;

    public static ModLoadingContext get() { return INSTANCE; }

    public ModContainer getActiveContainer() {
        if (active == null) throw new IllegalStateException("No active mod container (the mod is not being loaded)");
        return active;
    }

    /** stand-in only */
    public void setActiveContainer(ModContainer container) { this.active = container; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        getActiveContainer().addConfig(new ModConfig(type, spec, getActiveContainer()));
    }
}
