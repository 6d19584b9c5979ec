/*
 * Fetches recommended goods for the owning list off the main thread and delivers them back on it.
 * doInBackground passes the type number given to execute to the API client. onPostExecute then
 * either hides the owner when nothing came back, or replaces its rows, shows it, stamps
 * lastUpdateTime and records an analytics event.
 */
package com.ui.view;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;

import com.data.api.LuckyApiClient;
import com.data.model.LuckyGoods;
import com.util.AnalyticsTracker;
import com.util.Logger;

import java.util.List;

class SuggestGoodsTask extends AsyncTask<Integer, Integer, List<LuckyGoods>> {
	final SuggestListView owner;
	private Context context;

	SuggestGoodsTask(SuggestListView suggestListView, Context context) {
		super();
		this.owner = suggestListView;
		this.context = context;
	}

	protected List<LuckyGoods> fetchGoods(Integer... params) {
		// Only the first parameter is read, so execute must receive at least one type number.
		List<LuckyGoods> list = LuckyApiClient.getInstance().getRecommendGoods(context, params[0]);
		return list;
	}

	protected void showGoods(List<LuckyGoods> results) {
		super.onPostExecute(results);
		// An empty result is treated like a failed one. INVISIBLE keeps the block's space in the
		// layout.
		if (results == null || results.isEmpty()) {
			Logger.error("SuggestListView", "can't get suggest goods");
			owner.setVisibility(View.INVISIBLE);
		} else {
			// The old rows are removed first because owner.showGoods only appends.
			owner.itemGroup.removeAllViews();
			owner.showGoods(results);
			owner.setVisibility(View.VISIBLE);
			owner.lastUpdateTime = System.currentTimeMillis();
			AnalyticsTracker.trackEmptySuggestionShow(owner.getContext(), owner.sourceTag);
		}

	}

	@Override
	protected List<LuckyGoods> doInBackground(Integer... params) {
		return fetchGoods(params);
	}

	@Override
	protected void onPostExecute(List<LuckyGoods> results) {
		showGoods(results);
	}
}
