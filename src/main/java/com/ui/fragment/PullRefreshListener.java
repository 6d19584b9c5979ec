/*
 * Forwards pull-to-refresh gestures on the goods list to LuckyListFragment's tab loading. Both
 * directions call loadTabData, and the only difference between them is the flag they pass.
 */
package com.ui.fragment;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class PullRefreshListener implements OnRefreshListener2<ListView> {
    final LuckyListFragment fragment;

    PullRefreshListener(LuckyListFragment luckyListFragment) {
        fragment = luckyListFragment;
    }

    /**
     * Pull-down calls loadTabData(false) and also refetches timeView; pull-up only calls
     * loadTabData(true).
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadTabData(false);
        fragment.timeView.startFetch();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadTabData(true);
    }
}
