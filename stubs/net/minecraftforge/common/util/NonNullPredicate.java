// Stand-in for Forge's net.minecraftforge.common.util.NonNullPredicate (plain, for the mod's build and runs).
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullPredicate<T> { boolean test(T t); }
