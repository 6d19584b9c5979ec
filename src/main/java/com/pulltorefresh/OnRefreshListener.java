package com.pulltorefresh;

import android.view.View;

/**
 * Single refresh callback for either direction. OnRefreshListener2 gives separate start and end
 * callbacks.
 */
public interface OnRefreshListener<V extends View> {

    /**
     * Called when a refresh is requested.
     * 
     * @param refreshView - PullToRefreshBase view that initiated the refresh.
     */
    public void onRefresh(final PullToRefreshBase<V> refreshView);

}
