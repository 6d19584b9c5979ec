/*
 * Handles pull-to-refresh on the cart list. Pulling in either direction makes the identical
 * CartDataManager.scheduleRefresh call, so a pull-up does not fetch a further page; both
 * directions behave the same.
 */
package com.ui.fragment;

import android.widget.ListView;

import com.lorsalin.shop.cart.CartDataManager;

class CartRefreshListener implements com.pulltorefresh.OnRefreshListener2<ListView> {
    final CartFragment cartFragment;

    CartRefreshListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onPullDownToRefresh(com.pulltorefresh.PullToRefreshBase<ListView> refreshView) {
        CartDataManager.getInstance().scheduleRefresh(cartFragment.getContext(), 0, true);
    }

    @Override
    public void onPullUpToRefresh(com.pulltorefresh.PullToRefreshBase<ListView> refreshView) {
        CartDataManager.getInstance().scheduleRefresh(cartFragment.getContext(), 0, true);
    }
}
