// Stand-in for Forge's net.minecraftforge.fml.ModContainer (plain, for the mod's build and runs).
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.forgespi.language.IModInfo;

/** One loaded mod: its info, its mod event bus, its instance and its configs. */
public class ModContainer {
    private final IModInfo info;
    private final EventBus eventBus;
    private final List<ModConfig> configs = new ArrayList<>();
    private Object mod;

    public ModContainer(String modId, String displayName, String version, String description) {
        this.eventBus = new EventBus(modId);
        this.info = new IModInfo() {
            @Override public String getModId() { return modId; }
            @Override public String getDisplayName() { return displayName; }
            // Forge returns an ArtifactVersion here; this stub returns the raw version string, so
            // only its toString matches Forge's.
            @Override public Object getVersion() { return version; }
            @Override public String toString() { return modId + " " + version; }
        };
    }

    public String getModId() { return info.getModId(); }
    public IModInfo getModInfo() { return info; }
    public IEventBus getEventBus() { return eventBus; }
    public Object getMod() { return mod; }
    /** stand-in only */
    public void setMod(Object mod) { this.mod = mod; }

    public void addConfig(ModConfig config) { configs.add(config); }
    /** stand-in only */
    public List<ModConfig> getConfigs() { return Collections.unmodifiableList(configs); }
}
