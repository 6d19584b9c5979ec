/*
 * Drives paging for the win-history list: pulling down reloads page 1, and pulling up asks for the
 * page after the screen's pageIndex, which the page callback keeps current.
 */
package com.ui.user;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class WinHistoryRefreshListener implements OnRefreshListener2<ListView> {

	final UserWinHistoryActivity activity;
	
	WinHistoryRefreshListener(UserWinHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(1);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadPage(activity.pageIndex + 1);
	}
}
