package com.ui.activity;

import com.data.api.PageListener;

class UserNumberListPageListener implements PageListener{
	final UserNumberListActivity activity;
	
	UserNumberListPageListener(UserNumberListActivity userNumberListActivity) {
		activity = userNumberListActivity;
	}

	@Override
	public void onPage(int page, int pageSize, int totalCount) {
		// A page of zero or less leaves the activity's page unchanged.
		if (page > 0) {
			activity.page = page;
		}
	}}
