package com.pulltorefresh;

public enum State {

    /**
     * The state of the View for the initial state, and when the user is not
     * interacting with it.
     */
    RESET(0x0),

    /**
     * The state that the View is in when the user is actively pulling the
     * View to refresh, but has not yet passed the pulled threshold to refresh.
     */
    PULL_TO_REFRESH(0x1),

    /**
     * The state that the View is in when the user is actively pulling the
     * View to refresh, and HAS passed the pulled threshold to refresh.
     */
    RELEASE_TO_REFRESH(0x2),

    /**
     * The state that the View is in when the user has completed the pull, and
     * now the data is refreshing.
     */
    REFRESHING(0x8),

    /**
     * The state that the View is in when refreshing was started manually.
     */
    MANUAL_REFRESHING(0x9),

    /**
     * The state that the View is in when the device is Overscrolling.
     */
    OVERSCROLLING(0x10);

    /**
     * Maps an int to a specific state.
     *
     * @param stateInt - int to map a State to
     * @return State that stateInt maps to
     */
    static State fromIntValue(int stateInt) {
        for (State value : State.values()) {
            if (stateInt == value.getIntValue()) {
                return value;
            }
        }

        return RESET;
    }

    private int mIntValue;

    State(int intValue) {
        mIntValue = intValue;
    }

    int getIntValue() {
        return mIntValue;
    }
}
