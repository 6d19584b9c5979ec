/*
 * Pull-to-refresh handler for the purchase history list that calls the activity's refresh. It
 * passes false as the first argument on pull-down and true on pull-up; the second argument is
 * always true.
 */
package com.ui.user;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

/**
 * 下拉刷新监听
 *
 */
class HistoryPullRefreshListener implements OnRefreshListener2<ListView> {
    final UserBuyHistoryActivity activity;

    HistoryPullRefreshListener(UserBuyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refresh(false, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.refresh(true, true);
    }
}
