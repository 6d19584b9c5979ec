/*
 * Loads one page of the signed-in user's transactions off the main thread and merges it into the
 * pay-history screen's list. Callers set the page and an optional page listener before execute;
 * onPreExecute shows the loading state, doInBackground calls the API, and showTransactions
 * replaces the list for page 1 or below and appends for later pages. The task writes the
 * activity's transactions field and pushes it into the adapter.
 */
package com.ui.user;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.data.api.LuckyApiClient;
import com.data.api.PageListener;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.Transaction;
import com.util.NetworkUtil;

import java.util.List;

class UserPayHistoryTask extends AsyncTask<Integer, Integer, List<Transaction>> {

	final UserPayHistoryActivity activity;

	private PageListener pageListener;
	private int page = 0;
	
	UserPayHistoryTask(UserPayHistoryActivity activity) {
		this.activity = activity;
	}
	
	protected List<Transaction> fetchTransactions(Integer... params) {
		// Fetch transactions.
		List<Transaction> transactions = null;
		Account account = LocalDataManager.getAccount(activity);
		if (account != null) {
			String userId = account.getUserId();
			String token = account.getToken();
			// Without an account, user id or token no request is made and null comes back, which
			// leaves the current list in place.
			if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
				transactions = LuckyApiClient.getInstance().getMyTransactions(
						userId, token, page, pageListener);
			}
		}
		return transactions;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}
	
	/**
	 * Show transactions.
	 */
	protected void showTransactions(List<Transaction> transactions) {
		activity.emptyView.showError();
		if (transactions != null) {
			// Replace the list on the first page, append otherwise.
			if (page <= 1) {
				activity.transactions = transactions;
			} else {
				activity.transactions.addAll(transactions);
			}
			if (activity.adapter != null) {
				activity.adapter.setTransactions(activity.transactions);
				activity.adapter.notifyDataSetChanged();
			}
		}
		// The pull spinner stops whether or not the load gave a list.
		if (activity.listView != null) {
			activity.listView.onRefreshComplete();
		}
		// Offline with the empty view hidden, the network error is shown separately; with the
		// empty view visible, nothing more is shown.
		if (!NetworkUtil.isNetworkConnected(activity) && activity.emptyView.getVisibility() != View.VISIBLE) {
			NetworkUtil.showNetworkError(activity);
		}
		super.onPostExecute(transactions);
	}
	
	@Override
	protected List<Transaction> doInBackground(Integer... params) {
		return fetchTransactions(params);
	}
	
	@Override
	protected void onPostExecute(List<Transaction> result) {
		showTransactions(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.emptyView.showLoading();
	}
}
