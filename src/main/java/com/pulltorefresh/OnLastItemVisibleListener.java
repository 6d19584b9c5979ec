package com.pulltorefresh;

/**
 * Simple Listener that allows you to be notified when the user has scrolled to
 * the end of the ListView.
 */
public interface OnLastItemVisibleListener {

    /**
     * Called when the user has scrolled to the end of the list
     */
    public void onLastItemVisible();

}
