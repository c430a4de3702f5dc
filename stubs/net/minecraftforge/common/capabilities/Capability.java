// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability (plain, for the mod's build and runs).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public class Capability<T> {
    private final String name;

    public Capability(String name) { this.name = name; }

    public String getName() { return name; }

    public boolean isRegistered() { return true; }

    /** The given optional (cast) when toCheck is this capability, else empty. */
    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> inst) {
        return this == toCheck ? inst.cast() : LazyOptional.empty();
    }

    @Override public String toString() { return "Capability[" + name + "]"; }
}
