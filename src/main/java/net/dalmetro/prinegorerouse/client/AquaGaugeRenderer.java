/*
 * Draws a square water gauge and abbreviates amounts for labels. The gauge is a translucent inner
 * background, a one-pixel frame, then one-pixel-wide fluid columns whose shared height rises
 * asymptotically with the total and ripples with a time-driven sine wave. Neither method keeps
 * state, so draw can run every frame.
 */
package net.dalmetro.prinegorerouse.client;

import net.minecraft.client.gui.GuiGraphics;
import net.dalmetro.prinegorerouse.config.NRConfig;

/**
 * 水时计的液位条绘制：小框内画一个竖直液位，高度代表当前库存。
 * <p>
 * 渐近曲线：液位按 total/(total+HALF) 逼近框的上限，
 * HALF 是半值（调大 → 需要更多水才能接近填满）。液面带正弦波动，
 * 波动速度随总量减缓。每帧按 currentTimeMillis 重算动画。
 */
public final class AquaGaugeRenderer {

    // 液面 + 边框 + 半透明背景
    private static final int FLUID_COLOR = 0xC038B0F0;
    /**
     * Colors keep alpha in the top byte: the frame is opaque, while the fluid and background are
     * partly see-through.
     */
    private static final int FRAME_COLOR = 0xFF6E6E6E;
    private static final int BACKGROUND_COLOR = 0x60101620;

    private AquaGaugeRenderer() {
    }

    /**
     * 在给定左上角与边长的方框内绘制液位。不画文字——调用方可自行额外标注总量。
     */
    public static void draw(GuiGraphics graphics, int x, int y, int size, long total) {
        // 半透明底
        graphics.m_280509_(x + 1, y + 1, x + size - 1, y + size - 1, BACKGROUND_COLOR);
        // 灰色边框
        graphics.m_280509_(x, y, x + size, y + 1, FRAME_COLOR);
        graphics.m_280509_(x, y + size - 1, x + size, y + size, FRAME_COLOR);
        graphics.m_280509_(x, y, x + 1, y + size, FRAME_COLOR);
        graphics.m_280509_(x + size - 1, y, x + size, y + size, FRAME_COLOR);

        // A zero or negative total leaves only the empty framed box.
        if (total <= 0) {
            return;
        }

        // 渐近液位（0-1）：半值 = max(1, HALF)
        long half = NRConfig.AQUA_HALF_POINT.get();
        // Raising the configured half point to at least 1 keeps both divisions below away from
        // zero.
        if (half < 1L) {
            half = 1L;
        }
        // Example: with half 1000 and total 1000 the fraction is 0.5, so in a 16-pixel box (14
        // inner) fill is 7 pixels. No finite total reaches a full box.
        double fraction = (double) total / (total + half);
        int inner = size - 2;
        double fill = fraction * inner;

        // 动画：速度随总量放缓（1.6/(1+total/HALF)），下限 0.15。
        double speed = 1.6 / (1.0 + (double) total / half);
        if (speed < 0.15) {
            speed = 0.15;
        }
        double t = System.currentTimeMillis() / 1000.0 * speed;
        for (int i = 0; i < inner; i++) {
            int colX = x + 1 + i;
            // 每列液面高度叠加幅度 0.8 像素的正弦波，结果夹在框内。
            double wave = Math.sin(t * 2.0 + i * 0.35) * 0.8;
            int h = (int) Math.round(fill + wave);
            // The ±0.8 ripple can push a column below 0 or above inner when fill is near either
            // edge, so each height is clamped.
            if (h < 0) {
                h = 0;
            }
            if (h > inner) {
                h = inner;
            }
            // Columns grow upward from the bottom inner edge at y+size-1.
            int top = y + size - 1 - h;
            graphics.m_280509_(colX, top, colX + 1, y + size - 1, FLUID_COLOR);
        }
    }

    /**
     * 大堆量格式化成缩写字符串：1000 → "1.0K"，1,500,000 → "1.50M"。
     */
    public static String format(long amount) {
        // Examples: 2500 becomes "2.5K" and 3,000,000,000 becomes "3.00G". The unit is chosen
        // before rounding.
        if (amount < 1000L) {
            return Long.toString(amount);
        }
        if (amount < 1_000_000L) {
            return String.format("%.1fK", amount / 1000.0);
        }
        if (amount < 1_000_000_000L) {
            return String.format("%.2fM", amount / 1_000_000.0);
        }
        return String.format("%.2fG", amount / 1_000_000_000.0);
    }
}
