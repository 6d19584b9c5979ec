/*
 * Pull-to-refresh handler for the PK list that keeps per-tab page counters on the activity.
 */
package com.ui.activity;

import android.widget.ListView;

import com.pulltorefresh.OnRefreshListener2;
import com.pulltorefresh.PullToRefreshBase;

class PkListRefreshListener implements
OnRefreshListener2<ListView> {

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-down resets the pages of both tabs and reloads the current tab, replacing its list.
		activity.recommendPage = 0;
		activity.latestPage = 0;
		activity.loadGoods(PkListActivity.tabType, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up advances only the counter of the tab on show (2 for recommend, 3 for latest)
		// before appending; any other tabType reloads with no page change.
		if (PkListActivity.tabType == 2) {
			activity.recommendPage++;
		} else if (PkListActivity.tabType == 3) {
			activity.latestPage++;
		}
		activity.loadGoods(PkListActivity.tabType, true);
	}
	
	PkListRefreshListener(PkListActivity activity) {
		this.activity = activity;
	}
	
	final PkListActivity activity;
}
