// Stand-in for Forge's net.minecraftforge.common.util.NonNullConsumer (plain, for the mod's build and runs).
package net.minecraftforge.common.util;

@FunctionalInterface
public interface NonNullConsumer<T> { void accept(T t); }
