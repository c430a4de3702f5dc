// Stand-in for Minecraft's net.minecraft.util.RandomSource (plain, over java.util.Random).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    /** create */
    static RandomSource m_216327_() { return new Simple(new Random()); }
    /** create(seed) */
    static RandomSource m_216335_(long seed) { return new Simple(new Random(seed)); }

    int m_188503_(int bound);
    int m_188502_();
    long m_188505_();
    boolean m_188499_();
    float m_188501_();
    double m_188500_();
    double m_188583_();
    void m_188584_(long seed);
    /** nextInt(origin, bound) */
    default int m_216339_(int origin, int bound) { return origin + m_188503_(bound - origin); }
    /** triangle(center, spread) */
    default double m_216328_(double center, double spread) { return center + spread * (m_188500_() - m_188500_()); }

    /** stand-in only */
    final class Simple implements RandomSource {
        private final Random r;
        Simple(Random r) { this.r = r; }
        @Override public int m_188503_(int bound) { return r.nextInt(bound); }
        @Override public int m_188502_() { return r.nextInt(); }
        @Override public long m_188505_() { return r.nextLong(); }
        @Override public boolean m_188499_() { return r.nextBoolean(); }
        @Override public float m_188501_() { return r.nextFloat(); }
        @Override public double m_188500_() { return r.nextDouble(); }
        @Override public double m_188583_() { return r.nextGaussian(); }
        @Override public void m_188584_(long seed) { r.setSeed(seed); }
    }
}
