/*
 * Maps the list's pull gestures to page reloads on the integration detail screen: pulling down
 * calls reloadPage(true) and pulling up calls reloadPage(false).
 */
package com.ui.user;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class PointsRefreshListener implements OnRefreshListener2<ListView> {
    final IntegrationDetailActivity activity;

    PointsRefreshListener(IntegrationDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.reloadPage(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.reloadPage(false);
    }
}
