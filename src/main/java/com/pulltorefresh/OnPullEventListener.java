package com.pulltorefresh;

import android.view.View;

/**
 * Simple Listener that allows you to be notified of pull events.
 * 
 * @param <V> - The View which is currently wrapped
 */
public interface OnPullEventListener<V extends View> {

    /**
     * Called on a pull event.
     * 
     * @param refreshView - View that the event has occurred on.
     * @param event - the new state of the view.
     * @param direction - the direction of the pull
     */
    public void onPullEvent(final PullToRefreshBase<V> refreshView,
            final State event, final Mode direction);

}
