// Stand-in for Forge's net.minecraftforge.common.util.NonNullFunction (plain, for the mod's build and runs).
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullFunction<T, R> { R apply(T t); }
