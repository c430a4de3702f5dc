package net.dalmetro.prinegorerouse.client;

import net.minecraft.client.Minecraft;
import net.dalmetro.prinegorerouse.config.NRClientConfig;

/**
 * HUD 计量槽位置（客户端配置 aquaHud.edgeX/edgeY）。
 *
 * 锚点是「距屏幕右 / 下边的距离」，而非绝对左上角坐标，
 * 因此分辨率（窗口大小）变化时槽位始终相对右下角定位。
 *
 * 自动位置（edgeX/edgeY < 0）随右下角走，任意分辨率均可见。
 *
 * Migration runs lazily on first access, once the client config is loaded.
 * The one-shot migration converts the OLD manual position (aquaHud.x/y stored
 * as absolute top-left coords) into the edge offsets, then marks
 * aquaHud.migrated=true.
 */
public final class AquaHudLayout {

    /** 计量槽边长. */
    public static final int SIZE = 18;
    /** 自动位置离右下角的内边距. */
    private static final int AUTO_MARGIN = 4;

    /**
     * Set once migration has run or was already done; until then every access retries.
     */
    private static boolean migrateChecked;

    private AquaHudLayout() {}

    /** 距屏幕右边的距离（配置为负时用自动边距）. */
    public static int edgeX() {
        int v = NRClientConfig.AQUA_HUD_EDGE_X.get();
        return v < 0 ? AUTO_MARGIN : v;
    }

    /** 距屏幕底边的距离（配置为负时用自动边距）. */
    public static int edgeY() {
        int v = NRClientConfig.AQUA_HUD_EDGE_Y.get();
        return v < 0 ? AUTO_MARGIN : v;
    }

    /** 当前屏幕宽度下的左上角 x. */
    public static int x(int scaledWidth) {
        ensureMigrated();
        // x = width − 18 − edge, e.g. 320 − 18 − 4 = 298. The clamp keeps the gauge on screen when
        // a saved edge is larger than the current screen.
        return clamp(scaledWidth - SIZE - edgeX(), 0, scaledWidth - SIZE);
    }

    /** 当前屏幕高度下的左上角 y. */
    public static int y(int scaledHeight) {
        ensureMigrated();
        return clamp(scaledHeight - SIZE - edgeY(), 0, scaledHeight - SIZE);
    }

    /** 把屏幕空间左上角 x 还原为距右边的距离（写回配置用）. */
    public static int toEdgeX(int screenX, int scaledWidth) {
        // Inverse of x(). Its upper bound is the full width, not width − SIZE.
        return clamp(scaledWidth - SIZE - screenX, 0, scaledWidth);
    }

    public static int toEdgeY(int screenY, int scaledHeight) {
        return clamp(scaledHeight - SIZE - screenY, 0, scaledHeight);
    }

    /** 自动位置的左上角. */
    public static int autoX(int scaledWidth) {
        return scaledWidth - SIZE - AUTO_MARGIN;
    }

    public static int autoY(int scaledHeight) {
        return scaledHeight - SIZE - AUTO_MARGIN;
    }

    public static boolean isAuto() {
        ensureMigrated();
        // Auto only when both edges are negative. If just one is negative, only that axis falls
        // back to AUTO_MARGIN via edgeX()/edgeY().
        return NRClientConfig.AQUA_HUD_EDGE_X.get() < 0
                && NRClientConfig.AQUA_HUD_EDGE_Y.get() < 0;
    }

    /**
     * One-shot migration: runs lazily on first access (from x()/y()/isAuto()).
     *
     * If the migrated flag is false and the window has a usable scaled size,
     * convert aquaHud.x/y (old manual absolute top-left position) into the new
     * edge offsets; legacy 0/0 becomes plain auto.
     */
    private static void ensureMigrated() {
        if (migrateChecked) {
            return;
        }
        // Config must be loaded first; otherwise retry on the next call.
        if (!NRClientConfig.CLIENT_CONFIG.isLoaded()) {
            return;
        }
        if (NRClientConfig.AQUA_HUD_MIGRATED.get()) {
            migrateChecked = true; // already migrated, never re-run
            return;
        }
        // Needs the window's scaled size to convert; retry later if unavailable.
        Minecraft mc = Minecraft.m_91087_();
        if (mc == null || mc.m_91268_() == null) {
            return;
        }
        int sw = mc.m_91268_().m_85445_();
        int sh = mc.m_91268_().m_85446_();
        if (sw <= SIZE || sh <= SIZE) {
            return; // screen not yet initialised; retry next call
        }
        // Flag is set before any config write, so a failure below does not cause a retry.
        migrateChecked = true; // run at most once, regardless of what follows
        int legacyX = NRClientConfig.AQUA_HUD_X.get();
        int legacyY = NRClientConfig.AQUA_HUD_Y.get();
        // 0/0 is taken as a position that was never set.
        if (legacyX == 0 && legacyY == 0) {
            // (a) legacy position 0/0 → plain auto
            NRClientConfig.AQUA_HUD_EDGE_X.set(-1);
            NRClientConfig.AQUA_HUD_EDGE_Y.set(-1);
        } else {
            // (b) real stored x/y → convert to edge offsets
            if (legacyX >= 0) {
                NRClientConfig.AQUA_HUD_EDGE_X.set(toEdgeX(legacyX, sw));
            }
            if (legacyY >= 0) {
                NRClientConfig.AQUA_HUD_EDGE_Y.set(toEdgeY(legacyY, sh));
            }
        }
        // Reset old absolute-position keys to sentinel
        NRClientConfig.AQUA_HUD_X.set(-1);
        NRClientConfig.AQUA_HUD_Y.set(-1);
        NRClientConfig.AQUA_HUD_MIGRATED.set(true);
        NRClientConfig.save();
    }

    private static int clamp(int v, int lo, int hi) {
        if (hi < lo) return lo;
        return v < lo ? lo : (v > hi ? hi : v);
    }
}
