// Stand-in for Forge's net.minecraftforge.api.distmarker.Dist (plain, for the mod's build and runs).
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;
}
