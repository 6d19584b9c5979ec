/*
 * Maps pull gestures on the history list to page loads: pulling down reloads from page 1, and
 * pulling up asks for the page after the screen's current one, so page 3 when page is 2.
 */
package com.ui.activity;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class HistoryPullListener implements OnRefreshListener2<ListView> {

    final LuckyHistoryActivity activity;

    HistoryPullListener(LuckyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage(activity.page + 1);
    }

}
