/*
 * Handles pulls on the PK detail scroll view. Pulling down reloads data with the activity's
 * loadCallback, while pulling up loads nothing and only ends the refresh state.
 */
package com.ui.activity;

import android.widget.ScrollView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class PkPullRefreshListener implements OnRefreshListener2<ScrollView> {
    final PkGoodsDetailActivity activity;

    PkPullRefreshListener(PkGoodsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.loadData(activity.loadCallback);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.refreshScrollView.onRefreshComplete();
    }
}
