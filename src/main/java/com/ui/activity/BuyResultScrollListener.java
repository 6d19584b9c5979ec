/*
 * Scroll listener for the buy result list whose two callbacks are empty, so attaching it leaves
 * scrolling behavior unchanged.
 */
package com.ui.activity;

import android.widget.AbsListView;

class BuyResultScrollListener implements AbsListView.OnScrollListener {

	final BuyResultActivity activity;

	BuyResultScrollListener(BuyResultActivity buyResultActivity) {
		activity = buyResultActivity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

}
