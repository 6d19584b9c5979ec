/*
 * Loads one page of group winners for the win history screen and merges it into the activity's
 * sortedTrend list. Callers set the page and the PageListener before execute. fetchRevealed passes
 * both to LuckyApiClient along with the saved account and the activity's groupId. showRevealed
 * then updates the list, footer, adapter and refresh state on the UI thread.
 */
package com.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.data.api.LuckyApiClient;
import com.data.api.PageListener;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.Revealed;
import com.util.NetworkUtil;

import java.util.List;

class RevealedLoadTask2 extends
		AsyncTask<Void, Void, List<Revealed>> {
	private PageListener listener;
	/**
	 * Defaults to 0, which showRevealed treats like page 1, so the list is replaced.
	 */
	private int page = 0;

	RevealedLoadTask2(PkWinHistoryActivity PkWinHistoryActivity) {
		activity = PkWinHistoryActivity;
	}

	@Override
	protected List<Revealed> doInBackground(Void... params) {
		return fetchRevealed(params);
	}
	
	protected List<Revealed> fetchRevealed (Void... params) {
		Account account = LocalDataManager.getAccount(activity);
		final LuckyApiClient apiClient = LuckyApiClient.getInstance();
		return apiClient.getGroupWinnersPage(
				account, activity.groupId, page, listener);
	}

	public void setPage(int page) {
		this.page = page;
	}
	
	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(List<Revealed> revealed) {
		showRevealed(revealed);
	}
	
	protected void showRevealed(List<Revealed> revealed) {
		activity.emptyView.finishLoading();
		if (revealed != null && !revealed.isEmpty()) {
			// Page 1 or lower replaces the list; later pages append to the existing sortedTrend,
			// which must already be non-null.
			if (page <= 1) {
				activity.sortedTrend = revealed;
			} else {
				activity.sortedTrend.addAll(revealed);
			}
			// all items loaded once the list reaches the reported total
			if (activity.selectedIndex == 0 
					|| activity.selectedIndex != activity.sortedTrend.size()) {
				// selectedIndex holds the total reported to PkWinHistoryPageListener: with a total
				// of 25, 20 loaded items keep load-more and 25 switch to no-more, while a total of
				// 0 always keeps load-more.
				activity.footerView.showLoadMore();
			} else {
				activity.footerView.showNoMore();
			}
		}
		if (activity.adapter != null) {
			activity.adapter.setItems(activity.sortedTrend);
			activity.adapter.notifyDataSetChanged();
		}
		if (activity.listView != null) {
			activity.listView.onRefreshComplete();
		}
		// For an empty result the footer is left as it was; the network error is shown only when
		// offline and the empty view is not already on screen.
		if (revealed == null || revealed.isEmpty()) {
			if (!NetworkUtil.isNetworkConnected(activity) 
					&& activity.emptyView.getVisibility() != View.VISIBLE) {
				NetworkUtil.showNetworkError(activity);
			}	
		}
		return;
	}
	
	final PkWinHistoryActivity activity;
}
