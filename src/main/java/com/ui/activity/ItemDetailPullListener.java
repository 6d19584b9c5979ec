/*
 * Maps pull gestures on the item detail list: pulling down reloads the records, and pulling up
 * asks for the next page of joins for the loaded goods.
 */
package com.ui.activity;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class ItemDetailPullListener implements OnRefreshListener2<ListView> {

    final LuckyItemDetailActivity activity;

    ItemDetailPullListener(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.startRecordsTask(activity.recordsListener);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Before goods are loaded there is no id to page with, so the refresh indicator is closed
        // straight away.
        if (activity.goods == null) {
            refreshView.onRefreshComplete();
            return;
        }

        // With pageNumber 2, for example, this asks for page 3.
        activity.startJoinTask(activity.pageNumber + 1, activity.goods.id);
    }

}
