/*
 * Loads one page of goods for the activity's category on a background thread and merges it into
 * the activity's list on the UI thread. For the "all" id (-1) it requests an activities page.
 * Otherwise it requests category goods, passing the account's user id and token when signed in and
 * nulls when not. Afterwards it stops the pull-to-refresh indicator and pushes the merged list to
 * the adapter.
 */
package com.lorsalin.shop.category;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.LuckyApiClient;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.LuckyGoods;
import com.ui.fragment.GoodsPage;
import com.util.Logger;

import java.util.List;

class CategoryDetailLoadTask extends AsyncTask<Void, Void, ApiResponse> {
	private int page;
	final CategoryDetailActivity activity;
	
	public CategoryDetailLoadTask(CategoryDetailActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	protected ApiResponse loadDetail(Void... params) {
		ApiResponse result = null;
		Account account = LocalDataManager.getAccount(activity);
		// -1 is the id of the "all" category entry
		if (activity.categoryId == -1L) {
			GoodsPage pagedRequest = new GoodsPage();
			// The task's page is 1-based while GoodsPage counts from 0, so page 1 becomes
			// pageNumber 0.
			pagedRequest.pageNumber = page - 1;
			pagedRequest.count = 1;
			result = new ApiResponse();
			LuckyApiClient.getInstance().loadActivitiesPage(account, pagedRequest, result);
		}
		else if (account != null) {
			Logger.error("category detail:", "id=" + activity.categoryId);
			result = ShopApi.categoryGoods(account.getUserId(), account.getToken(), activity.categoryId, page);
		}
		else {		//no sign in.
			result = ShopApi.categoryGoods(null, null, activity.categoryId, page);
		}
		return result;
	}
	
	protected void showResult(ApiResponse result) {
		activity.listView.onRefreshComplete();
		if (result != null && result.isSuccess()) {
			List<LuckyGoods> goods = (List<LuckyGoods>)result.data;
			// Page 1 clears the list first, so a refresh replaces the goods instead of appending
			// to them.
			if (page == 1) {
				activity.goodsList.clear();
			}
			if (goods != null && goods.isEmpty() == false) {
				activity.goodsList.addAll(goods);
				// activity.page only moves forward when a page actually returned goods. An empty
				// or failed page leaves it at the last page that had data.
				activity.page = page;
				activity.footerView.hide();
			}
			else {
				// A null or empty successful page shows the footer instead of adding anything.
				activity.footerView.show();
			}
		}
		// This runs even when the request failed; the adapter copies whatever goodsList currently
		// holds.
		activity.adapter.setGoods(activity.goodsList);
		activity.emptyView.showError();
		activity.adapter.notifyDataSetChanged();
	}
	
	@Override
	protected ApiResponse doInBackground(Void... params) {
		return loadDetail(params);
	}
	

	@Override
	protected void onPostExecute(ApiResponse result) {
		showResult(result);
	}
}
