// Stand-in for Mojang's com.mojang.blaze3d.platform.Window (plain, for the mod's build and runs): no real window, just sizes.
package com.mojang.blaze3d.platform;

public final class Window {
    private int width = 854, height = 480;
    private double guiScale = 2.0;

    /** getWindow: the (fake) GLFW handle */
    public long m_85439_() { return 1L; }

    public int m_85441_() { return width; }

    public int m_85442_() { return height; }

    public double m_85449_() { return guiScale; }

    /** getGuiScaledWidth */
    public int m_85445_() { return (int) Math.ceil(width / guiScale); }

    /** getGuiScaledHeight */
    public int m_85446_() { return (int) Math.ceil(height / guiScale); }

    // stand-in only: resize the fake window
    public void resize(int width, int height, double guiScale) {
        this.width = width;
        this.height = height;
        this.guiScale = guiScale;
    }
}
