package com.pulltorefresh;

/**
 * Pull directions a view may allow. Each constant carries an int flag, and BOTH is the two pull
 * flags ORed together (0x1 | 0x2 = 0x3).
 */
public enum Mode {

    /**
     * Disable all Pull-to-Refresh gesture and Refreshing handling
     */
    DISABLED(0x0),

    /**
     * Only allow the user to Pull from the start of the Refreshable View to
     * refresh.
     */
    PULL_FROM_START(0x1),

    /**
     * Only allow the user to Pull from the end of the Refreshable View to
     * refresh.
     */
    PULL_FROM_END(0x2),

    /**
     * Allow the user to both Pull from the start, from the end to refresh.
     */
    BOTH(0x1 | 0x2),

    /**
     * Disables Pull-to-Refresh gesture handling, but allows manually setting
     * the Refreshing state.
     */
    MANUAL_REFRESH_ONLY(0x4);

    /**
     * @return true if the mode permits Pull-to-Refresh
     */
    boolean isPullEnabled() {
        return this != DISABLED && this != MANUAL_REFRESH_ONLY;
    }

    /**
     * @return true if this mode shows the Refreshing view when starting from
     *         the start
     */
    public boolean showsHeader() {
        return this == PULL_FROM_START || this == BOTH;
    }

    /**
     * True for end pulls, for BOTH, and also for MANUAL_REFRESH_ONLY, so a manual refresh uses the
     * end side. showsHeader never includes it.
     */
    public boolean showsFooter() {
        return this == PULL_FROM_END || this == BOTH
                || this == MANUAL_REFRESH_ONLY;
    }

    public static Mode defaultMode = Mode.PULL_FROM_START;

    public static Mode defaultEndMode = Mode.PULL_FROM_END;

    /**
     * @return the mode used when an int value maps to no mode.
     */
    static Mode getFallback() {
        return BOTH;
    }

    /**
     * Maps an int to a specific mode.
     * 
     * @param modeInt - int to map a Mode to
     * @return Mode that modeInt maps to, or getFallback() if doesn't map to
     *         anything.
     */
    static Mode fromIntValue(int modeInt) {
        // Linear scan over the constants, so 0x3 maps to BOTH. Any int with no match, such as 0x5,
        // gets the fallback, not DISABLED.
        for (Mode value : Mode.values()) {
            if (modeInt == value.getIntValue()) {
                return value;
            }
        }

        return getFallback();
    }

    Mode(int modeInt) {
        mIntValue = modeInt;
    }

    int getIntValue() {
        return mIntValue;
    }

    private int mIntValue;
    // Maps enum to an integer which can be passed around.
}
