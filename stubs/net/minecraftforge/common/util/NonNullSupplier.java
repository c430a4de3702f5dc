// Stand-in for Forge's net.minecraftforge.common.util.NonNullSupplier (plain, for the mod's build and runs).
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullSupplier<T> { T get(); }
