/*
 * Scroll listener for the pay result list whose two callbacks are both empty, so attaching it
 * changes no scrolling behaviour.
 */
package com.ui.activity;

import android.widget.AbsListView;

class CartPayResultScrollListener implements AbsListView.OnScrollListener{

    final CartPayResultActivity activity;

    CartPayResultScrollListener(CartPayResultActivity activity){
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
