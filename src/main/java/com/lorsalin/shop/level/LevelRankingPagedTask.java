/*
 * Fetches the weekly ranking for the activity's year and week fields, which are read on the
 * background thread. On success it replaces upgradeItems and refreshes upgradeAdapter. The shared
 * empty view is touched only while tab 1 is selected.
 */
package com.lorsalin.shop.level;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;

import java.util.List;

class LevelRankingPagedTask extends AsyncTask<Void, Void, ApiResponse> {

	private final LevelRankingActivity activity;
	
	LevelRankingPagedTask(LevelRankingActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		if (activity.selectedTab == 1) {
			activity.emptyView.showLoading();
		}
	}

	@Override
	protected ApiResponse doInBackground(Void... params) {
		Account account = LocalDataManager.getAccount(activity);
		if (account != null) {
			// Year and week are sent either way. Without a stored account, the user id and token
			// are null.
			return ShopApi.weekRank(account.getUserId(), account.getToken(), activity.year, activity.week);
		}
		return ShopApi.weekRank(null, null, activity.year, activity.week);
	}
	
	@Override
	protected void onPostExecute(ApiResponse result) {
		if (result != null && result.isSuccess()) {
			activity.upgradeItems.clear();
			activity.upgradeItems.addAll((List<LevelRankingEntry>) result.data);
			activity.upgradeAdapter.notifyDataSetChanged();
		}
		if (activity.selectedTab == 1) {
			activity.emptyView.showError();
		}
	}

}
