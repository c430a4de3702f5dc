// Stand-in for Minecraft's net.minecraft.Util (the members the mod uses).
package net.minecraft;

public final class Util {
    /** getMillis: monotonic milliseconds */
    public static long m_137550_() { return System.nanoTime() / 1_000_000L; }
}
