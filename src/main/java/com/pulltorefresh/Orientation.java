package com.pulltorefresh;

/**
 * Axis along which the user pulls to refresh.
 */
public enum Orientation {

    /**
     * Pull-to-Refresh with a Vertical orientation.
     */
    VERTICAL,

    /**
     * Pull-to-Refresh with a Horizontal orientation.
     */
    HORIZONTAL;

}
