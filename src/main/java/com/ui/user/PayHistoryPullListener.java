/*
 * Maps pull gestures on the pay history list to page loads. Pulling down reloads page 1, and
 * pulling up loads the page after pageIndex, e.g. 4 when pageIndex is 3.
 */
package com.ui.user;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class PayHistoryPullListener implements OnRefreshListener2<ListView> {
    final UserPayHistoryActivity activity;

    PayHistoryPullListener(UserPayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
        this.activity.loadPage(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
        this.activity.loadPage(this.activity.pageIndex + 1);
    }
}
