/*
 * Forwards pull gestures on the goods list to GoodsCategoryActivity.loadGoods: pulling down passes
 * false and pulling up passes true.
 */
package com.lorsalin.shop.category;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class CategoryRefreshListener implements OnRefreshListener2<ListView> {

    final GoodsCategoryActivity owner;

    CategoryRefreshListener(GoodsCategoryActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadGoods(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        owner.loadGoods(true);
    }

}
