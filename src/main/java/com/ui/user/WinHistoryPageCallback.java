/*
 * Records the page index the API reports into the screen's pageIndex, ignoring zero or negative
 * values so the next pull-up still counts forward.
 */
package com.ui.user;

import com.data.api.PageListener;

class WinHistoryPageCallback implements PageListener {

	final UserWinHistoryActivity activity;
	
	WinHistoryPageCallback(UserWinHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPage(int pageIndex, int pageSize, int totalCount) {
		if (pageIndex > 0) {
			activity.pageIndex = pageIndex;
		}
	}
}
