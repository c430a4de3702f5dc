// Stand-in for Minecraft's net.minecraft.server.packs.resources.SimplePreparableReloadListener (prepare then apply, same thread).
package net.minecraft.server.packs.resources;

import net.minecraft.util.profiling.ProfilerFiller;

/**
 * Prepares and applies on the calling thread, unlike Minecraft, which prepares on a background
 * executor.
 */
public abstract class SimplePreparableReloadListener<T> implements PreparableReloadListener {
    /** prepare */
    protected abstract T m_5944_(ResourceManager rm, ProfilerFiller profiler);
    /** apply */
    protected abstract void m_5787_(T prepared, ResourceManager rm, ProfilerFiller profiler);

    @Override public void reloadNow(ResourceManager rm) {
        m_5787_(m_5944_(rm, ProfilerFiller.EMPTY), rm, ProfilerFiller.EMPTY);
    }
}
