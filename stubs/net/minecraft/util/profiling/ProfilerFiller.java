// Stand-in for Minecraft's net.minecraft.util.profiling.ProfilerFiller (no-op profiler).
package net.minecraft.util.profiling;

public interface ProfilerFiller {
    ProfilerFiller EMPTY = new ProfilerFiller() {}; // stand-in only
}
