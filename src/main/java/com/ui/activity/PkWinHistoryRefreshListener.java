/*
 * Pull-to-refresh handler for win history: pulling down reloads page 1, and pulling up asks for
 * the page after pageIndex, so a pageIndex of 3 loads page 4.
 */
package com.ui.activity;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class PkWinHistoryRefreshListener implements
OnRefreshListener2<ListView> {

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadHistory(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadHistory(activity.pageIndex + 1);
	}
	
	PkWinHistoryRefreshListener(PkWinHistoryActivity activity) {
		this.activity = activity;
	}
	
	final PkWinHistoryActivity activity;
}
