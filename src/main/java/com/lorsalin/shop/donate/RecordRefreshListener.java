/*
 * Connects the history list's pull gestures to paging in DonateHistoryActivity.
 */
package com.lorsalin.shop.donate;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class RecordRefreshListener implements OnRefreshListener2<ListView> {

    final DonateHistoryActivity activity;

    RecordRefreshListener(DonateHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> view) {
        // 刷新时page为1
        activity.page = 1;
        activity.loadRecords(activity.page, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> view) {
        // The pre-increment moves page forward before the call, so the first pull-up after page 1
        // has loaded requests page 2 with more set.
        activity.loadRecords(++activity.page, true);
    }

}
