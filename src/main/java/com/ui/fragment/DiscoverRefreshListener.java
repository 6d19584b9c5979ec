/*
 * Handles pull-to-refresh on the discover list. Both directions call DiscoverFragment.loadData, so
 * a pull-up reloads the same content rather than fetching a further page.
 */
package com.ui.fragment;

import android.widget.ListView;

class DiscoverRefreshListener implements com.pulltorefresh.OnRefreshListener2<ListView> {
    final DiscoverFragment discoverFragment;

    DiscoverRefreshListener(DiscoverFragment discoverFragment) {
        this.discoverFragment = discoverFragment;
    }

    @Override
    public void onPullDownToRefresh(com.pulltorefresh.PullToRefreshBase refreshView) {
        discoverFragment.loadData();
    }

    @Override
    public void onPullUpToRefresh(com.pulltorefresh.PullToRefreshBase refreshView) {
        discoverFragment.loadData();
    }
}
