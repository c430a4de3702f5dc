// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability (plain, for the mod's build and runs).
package net.minecraftforge.common.capabilities;

public class Capability<T> {
    private final String name;

    public Capability(String name) { this.name = name; }

    @Override public String toString() { return "Capability[" + name + "]"; }
}
