// Stand-in for Mojang's com.mojang.blaze3d.platform.Window (plain, for the mod's build and runs): no real window, just sizes.
package com.mojang.blaze3d.platform;

public final class Window {
    private int width = 854, height = 480;
    private double guiScale = 2.0;

    /** getWindow: the (fake) GLFW handle */
    public long m_85439_() { return 1L; }

    /** getGuiScaledWidth */
    public int m_85445_() { return (int) Math.ceil(width / guiScale); }

    /** getGuiScaledHeight */
    public int m_85446_() { return (int) Math.ceil(height / guiScale); }
}
