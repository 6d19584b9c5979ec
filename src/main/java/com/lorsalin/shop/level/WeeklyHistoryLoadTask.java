/*
 * Fetches the list of past weeks in the background. On success it replaces the activity's weeks
 * and calls notifyDataSetChanged. On a null or failed response the current list stays as it was.
 */
package com.lorsalin.shop.level;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;

import java.util.List;

class WeeklyHistoryLoadTask extends AsyncTask<Void, Void, ApiResponse> {

	private final WeeklyHistoryActivity activity;
	
	
	WeeklyHistoryLoadTask(WeeklyHistoryActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
	
	}

	@Override
	protected ApiResponse doInBackground(Void... params) {
		// The request is made even without a stored account, with a null user id and token.
		Account account = LocalDataManager.getAccount(activity);
		if (account != null) {
			return ShopApi.weekRankList(account.getUserId(), account.getToken());
		}
		return ShopApi.weekRankList(null, null);
	}
	
	@Override
	protected void onPostExecute(ApiResponse result) {
		if (result == null || !result.isSuccess()) {
			return;
		}
		activity.weeks.clear();
		activity.weeks.addAll((List<WeeklyRecord>) result.data);
		activity.adapter.notifyDataSetChanged();
	}

}
