/*
 * Loads one page of won-goods history for a category and state off the main thread and merges it
 * into the win-history screen. Callers set the page and page listener before execute; onPreExecute
 * shows loading, doInBackground calls the API, and showOrders replaces or appends the list,
 * refreshes the adapter and ends the pull refresh. It also fills the screen's historyMap, keyed by
 * order id.
 */
package com.ui.user;

import android.os.AsyncTask;
import android.view.View;

import com.data.api.LuckyApiClient;
import com.data.api.PageListener;
import com.data.model.UserGoodsHistory;
import com.util.NetworkUtil;

import java.util.List;

class WinHistoryLoadTask extends AsyncTask<Integer, Integer, List<UserGoodsHistory>> {

	final UserWinHistoryActivity activity;

	private PageListener pageListener;
	private int page = 0;
	private String category;
	private String state;

	public WinHistoryLoadTask(UserWinHistoryActivity activity, String category, String state) {
		this.activity = activity;
		this.category = category;
		this.state = state;
	}
	
	private void cacheOrders(List<UserGoodsHistory> orders) {
		for (UserGoodsHistory order : orders) {
			// Only orders with a positive id are keyed, so an order with id 0 appears in the list
			// but not in the map.
			if (order.ownInfo.orderID > 0) {
				activity.historyMap.put(String.valueOf(order.ownInfo.orderID), order);
			}
		}
	}
	
	protected List<UserGoodsHistory> fetchOrders(Integer... params) {
		// Fetch orders.
		return LuckyApiClient.getInstance().getWonHistory(category, state, page, pageListener);
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setPageListener(PageListener pageListener) {
		this.pageListener = pageListener;
	}
	
	/**
	 * Show orders.
	 */
	protected void showOrders(List<UserGoodsHistory> orders) {
		activity.emptyView.showError();
		// Replace the list on the first page, append otherwise.
		if (page <= 1) {
			activity.historyList = orders;
			activity.historyMap.clear();
		} else {
			activity.historyList.addAll(orders);
		}
		if (!NetworkUtil.isNetworkConnected(activity) && activity.emptyView.getVisibility() != View.VISIBLE) {
			NetworkUtil.showNetworkError(activity);
		}
			
		// Cache orders.
		cacheOrders(orders);
		activity.adapter.setItems(activity.historyList);
		activity.adapter.notifyDataSetChanged();
			
		if (activity.listView != null) {
			activity.listView.onRefreshComplete();
		}
		super.onPostExecute(orders);
	}
	
	@Override
	protected List<UserGoodsHistory> doInBackground(Integer... params) {
		return fetchOrders(params);
	}
	
	@Override
	protected void onPostExecute(List<UserGoodsHistory> result) {
		showOrders(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.emptyView.showLoading();
	}
}
