/*
 * Handles pull gestures on the number list. Pulling down only ends the refresh without reloading,
 * while pulling up asks the activity to load the page after its current one, so page 2 leads to a
 * request for page 3.
 */
package com.ui.activity;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class UserNumberListRefreshListener implements OnRefreshListener2<ListView>{

	final UserNumberListActivity activity;
	
	UserNumberListRefreshListener(UserNumberListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		
		refreshView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		int page = this.activity.page;
		activity.loadRecords(page + 1);
	}}
