// Stand-in for Minecraft's net.minecraft.util.profiling.ProfilerFiller (no-op profiler).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    /** stand-in only: a profiler that records nothing */
    ProfilerFiller EMPTY = new ProfilerFiller() {};

    default void m_7242_() {} // startTick
    default void m_7241_() {} // endTick
    default void m_6180_(String name) {} // push
    default void m_7238_() {} // pop
}
