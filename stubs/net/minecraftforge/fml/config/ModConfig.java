// Stand-in for Forge's net.minecraftforge.fml.config.ModConfig (plain, for the mod's build and runs).
package net.minecraftforge.fml.config;

import java.nio.file.Path;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.loading.FMLPaths;

/** A registered config: its spec, kept in FMLPaths.CONFIGDIR/<fileName>. */
public class ModConfig {
    public enum Type {
        COMMON, CLIENT;
        public String extension() { return name().toLowerCase(java.util.Locale.ROOT); }
    }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String fileName;

    public ModConfig(Type type, ForgeConfigSpec spec, ModContainer container, String fileName) {
        this.type = type;
        this.spec = spec;
        this.fileName = fileName;
    }

    public ModConfig(Type type, ForgeConfigSpec spec, ModContainer container) {
        this(type, spec, container, String.format("%s-%s.toml", container.getModId(), type.extension()));
    }

    public Type getType() { return type; }
    public ForgeConfigSpec getSpec() { return spec; }
    public Path getFullPath() { return FMLPaths.CONFIGDIR.get().resolve(fileName); }

    /** Writes the current values to the file. */
    public void save() { spec.save(); }

    /** stand-in only: read (or create) the file into the spec. */
    public void load() { spec.load(getFullPath()); }
}
