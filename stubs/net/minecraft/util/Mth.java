// Stand-in for Minecraft's net.minecraft.util.Mth (plain maths, for the mod's build and runs).
package net.minecraft.util;

public final class Mth {
    public static float m_14031_(float a) { return (float) Math.sin(a); }
    public static float m_14089_(float a) { return (float) Math.cos(a); }
    public static float m_14116_(float v) { return (float) Math.sqrt(v); }
    public static double m_14136_(double y, double x) { return Math.atan2(y, x); }
    public static int m_14045_(int v, int lo, int hi) { return v < lo ? lo : Math.min(v, hi); }
    public static float m_14036_(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static double m_14008_(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
    public static float m_14179_(float t, float a, float b) { return a + t * (b - a); }
    public static double m_14139_(double t, double a, double b) { return a + t * (b - a); }
    /** rotLerp: lerp of angles in degrees along the shorter way */
    public static float m_14189_(float t, float a, float b) {
        float d = (b - a) % 360.0F;
        if (d >= 180.0F) d -= 360.0F;
        if (d < -180.0F) d += 360.0F;
        return a + t * d;
    }
}
