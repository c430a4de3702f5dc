// Stand-in for Forge's net.minecraftforge.fml.LogicalSide (plain, for the mod's build and runs).
package net.minecraftforge.fml;

public enum LogicalSide {
    CLIENT, SERVER;
    public boolean isServer() { return this == SERVER; }
    public boolean isClient() { return this == CLIENT; }
}
