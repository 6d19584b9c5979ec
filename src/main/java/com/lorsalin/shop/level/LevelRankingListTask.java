/*
 * Loads the overall level ranking in the background, replaces the activity's rankingItems on
 * success, and refreshes rankingAdapter. The shared empty view is switched to loading or error
 * only while tab 0 is selected.
 */
package com.lorsalin.shop.level;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;

import java.util.List;

class LevelRankingListTask extends AsyncTask<Void, Void, ApiResponse> {

	private final LevelRankingActivity activity;
	
	LevelRankingListTask(LevelRankingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		if (activity.selectedTab == 0) {
			activity.emptyView.showLoading();
		}
	}

	@Override
	protected ApiResponse doInBackground(Void... params) {
		Account account = LocalDataManager.getAccount(activity);
		if (account != null) {
			// Without a stored account, the request is still sent, with a null user id and token.
			return ShopApi.levelRank(account.getUserId(), account.getToken());
		}
		return ShopApi.levelRank(null, null);
	}
	
	@Override
	protected void onPostExecute(ApiResponse result) {
		if (result != null && result.isSuccess()) {
			activity.rankingItems.clear();
			activity.rankingItems.addAll((List<LevelRankingEntry>) result.data);
			activity.rankingAdapter.notifyDataSetChanged();
		}
		if (activity.selectedTab == 0) {
			activity.emptyView.showError();
		}
	}

}
