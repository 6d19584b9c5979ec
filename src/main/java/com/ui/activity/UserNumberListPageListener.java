package com.ui.activity;

import com.data.api.PageListener;

class UserNumberListPageListener implements PageListener{
	final UserNumberListActivity activity;
	
	UserNumberListPageListener(UserNumberListActivity userNumberListActivity) {
		activity = userNumberListActivity;
	}

	@Override
	public void onPage(int total, int limit, int cur) {
		// A total of zero or less leaves the activity's page unchanged.
		if (total > 0) {
			activity.page = total;
		}
	}}
