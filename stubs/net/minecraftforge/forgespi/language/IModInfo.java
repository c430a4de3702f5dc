// Stand-in for Forge's net.minecraftforge.forgespi.language.IModInfo (plain, for the mod's build and runs).
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();
    String getDisplayName();
    /** The version from mods.toml (its toString is the version text). */
    Object getVersion();
}
