/*
 * Resolves where the inventory aqua gauge sits relative to the top-left of the 176x166 survival
 * panel, using the AQUA_INV_* client config. When the auto flag is set, x and y return the fixed
 * default of 134/62 and ignore the stored values. Otherwise the stored offsets pass through clampX
 * and clampY, which let the gauge reach 32 pixels past each panel edge.
 */
package net.dalmetro.prinegorerouse.client;

import net.dalmetro.prinegorerouse.config.NRClientConfig;

/**
 * 生存物品栏中水量计量槽的位置（客户端配置 NRClientConfig.AQUA_INV_*）。
 *
 * 坐标相对于生存物品栏 GUI 面板的左上角（面板在屏幕水平居中，因此相对坐标
 * 与窗口大小无关——不像 HUD 计量槽需要锚在右下角）。
 */
public final class AquaInvLayout {

    /** 原版生存背包面板尺寸. */
    public static final int PANEL_W = 176;
    public static final int PANEL_H = 166;
    /** 计量槽边长. */
    public static final int SIZE = 18;

    /** 默认位置（相对面板左上角）。 */
    public static final int DEFAULT_X = 134;
    public static final int DEFAULT_Y = 62;

    /** 允许拖出面板的余量。 */
    public static final int OUTSIDE_MARGIN = 32;

    private AquaInvLayout() {}

    public static boolean isAuto() {
        return NRClientConfig.AQUA_INV_AUTO.get();
    }

    /** 相对面板左上角的槽 x. */
    public static int x() {
        return isAuto() ? DEFAULT_X : clampX(NRClientConfig.AQUA_INV_X.get());
    }

    /** 相对面板左上角的槽 y. */
    public static int y() {
        return isAuto() ? DEFAULT_Y : clampY(NRClientConfig.AQUA_INV_Y.get());
    }

    public static int clampX(int v) {
        // Gives -32..190 here (176+32-18), and -32..180 for y.
        return clamp(v, -OUTSIDE_MARGIN, PANEL_W + OUTSIDE_MARGIN - SIZE);
    }

    public static int clampY(int v) {
        return clamp(v, -OUTSIDE_MARGIN, PANEL_H + OUTSIDE_MARGIN - SIZE);
    }

    private static int clamp(int v, int lo, int hi) {
        if (hi < lo) return lo;
        return v < lo ? lo : (v > hi ? hi : v);
    }
}
