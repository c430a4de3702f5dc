/*
 * Holds client-wide static state: a cached aqua amount and a flag that hides Empty trap rows in
 * ChaosDevourScreen once set.
 */
package net.dalmetro.prinegorerouse.client;

/**
 * 客户端本地的 aqua 缓存，以及 Empty 是否已被禁用的标志。
 */
public final class ClientAquaState {

    private static long amount = 0;

    /** Empty 是否已被禁用。 */
    private static boolean emptyBanned = false;

    private ClientAquaState() {}

    public static void set(long value) {
        amount = value;
    }

    public static long get() {
        return amount;
    }

    /** 同时更新 aqua 与 Empty 禁用标志。 */
    public static void set(long value, boolean banned) {
        amount = value;
        emptyBanned = banned;
    }

    public static boolean isEmptyBanned() {
        return emptyBanned;
    }

    /**
     * Sets only the flag and leaves amount unchanged. After this, only the two-argument set or
     * reset can clear it.
     */
    public static void markEmptyBanned() {
        emptyBanned = true;
    }

    /** 清除全部状态。 */
    public static void reset() {
        amount = 0;
        emptyBanned = false;
    }
}
