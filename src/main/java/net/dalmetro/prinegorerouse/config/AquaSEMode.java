package net.dalmetro.prinegorerouse.config;

/** 特效的触发时机。 */
public enum AquaSEMode {
    /** 一次性。 */
    ONE_TIME,
    /** 每秒。 */
    PER_SECOND,
    /** 每次命中。 */
    PER_HITS,
    /** 每次 SA。 */
    PER_SA;

    /** 是否为持续类模式(除 ONE_TIME 外均是)。 */
    public boolean isDrain() {
        // ONE_TIME is the only non-drain mode, so any mode added later counts as drain unless this
        // test changes.
        return this != ONE_TIME;
    }
}
