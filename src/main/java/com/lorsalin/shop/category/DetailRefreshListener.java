/*
 * Maps the list's pull gestures to loads. Pulling down resets page to 0 so loadGoods fetches the
 * first page again. Pulling up keeps page as it is and fetches the page after it.
 */
package com.lorsalin.shop.category;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class DetailRefreshListener implements OnRefreshListener2<ListView> {

    final CategoryDetailActivity activity;

    DetailRefreshListener(CategoryDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 0;
        activity.loadGoods();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadGoods();
    }
}
