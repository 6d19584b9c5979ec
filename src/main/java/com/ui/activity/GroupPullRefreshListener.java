/*
 * Handles pulls on the message group list. Pulling down re-registers the message observer, and
 * both directions end the refresh state at once instead of waiting for data.
 */
package com.ui.activity;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class GroupPullRefreshListener implements OnRefreshListener2<ListView> {
    final MessageGroupActivity activity;

    GroupPullRefreshListener(MessageGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.registerMessageObserver();
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.listView.onRefreshComplete();
    }
}
