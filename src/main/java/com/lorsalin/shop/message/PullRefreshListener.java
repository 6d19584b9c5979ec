package com.lorsalin.shop.message;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

/**
 * Pull-to-refresh handler for PriMessageActivity that shares its pageNumber field. A pull down
 * refetches remote messages and reloads from page 1 with false. A pull up raises pageNumber by one
 * and loads that page with true.
 */
class PullRefreshListener implements OnRefreshListener2<ListView> {

    final PriMessageActivity activity;

    PullRefreshListener(PriMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.fetchRemoteMessages();
        activity.pageNumber = 1;
        activity.loadConversations( activity.pageNumber, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.pageNumber ++;
        activity.loadConversations(activity.pageNumber, true);
    }
}
