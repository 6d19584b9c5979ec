package com.pulltorefresh;

import android.view.View;

/**
 * A Listener for callbacks to Refresh that allows you to differentiate
 * between Pull Ups and Pull Downs.
 */
public interface OnRefreshListener2<V extends View> {

    /**
     * onPullDownToRefresh will be called when the user has Pulled from the
     * start.
     * 
     * @param refreshView - PullToRefreshBase view that initiated the refresh.
     */
    public void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

    /**
     * onPullUpToRefresh will be called when the user has Pulled from the
     * end.
     * 
     * @param refreshView - PullToRefreshBase view that initiated the refresh.
     */
    public void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);

}
