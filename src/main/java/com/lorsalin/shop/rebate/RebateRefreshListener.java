/*
 * Wires pull gestures on the rebate list to RebateDetailActivity: pulling down restarts at page 1,
 * and pulling up requests the page that RebateDetailTask advanced to after the last successful
 * load.
 */
package com.lorsalin.shop.rebate;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class RebateRefreshListener implements OnRefreshListener2<ListView>{
    final RebateDetailActivity activity;
    
    RebateRefreshListener(RebateDetailActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.loadPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadPage();
    }
}
