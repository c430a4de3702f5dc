// Stand-in for Minecraft's net.minecraft.server.packs.resources.PreparableReloadListener (run at once, no executors).
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    /** getName */
    default String m_7812_() { return getClass().getSimpleName(); }

    /** stand-in only: runs the whole reload on this thread */
    default void reloadNow(ResourceManager rm) {}
}
