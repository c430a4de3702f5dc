// Stand-in for Minecraft's net.minecraft.util.RandomSource (plain, over java.util.Random).
package net.minecraft.util;

import java.util.Random;

/**
 * Each create call wraps a fresh java.util.Random; m_188583_ returns its Gaussian.
 */
public interface RandomSource {
    /** create */
    static RandomSource m_216327_() {
        Random r = new Random();
        return new RandomSource() {
            @Override public int m_188503_(int bound) { return r.nextInt(bound); }
            @Override public float m_188501_() { return r.nextFloat(); }
            @Override public double m_188500_() { return r.nextDouble(); }
            @Override public double m_188583_() { return r.nextGaussian(); }
        };
    }

    int m_188503_(int bound);
    float m_188501_();
    double m_188500_();
    double m_188583_();
}
