/*
 * Fetches the participation records of one PK goods item in the background and passes them to
 * PkGoodsDetailActivity.renderRivals on the UI thread.
 */
package com.ui.activity;

import android.os.AsyncTask;

import com.data.api.LuckyApiClient;
import com.data.api.PageListener;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.RecordsInfo;

import java.util.List;

class RecordsLoadTask2 extends
		AsyncTask<Integer, Void, List<RecordsInfo>> {
	private String goodsNo;
	private PageListener listener;

	public RecordsLoadTask2(PkGoodsDetailActivity PkGoodsDetailActivity, 
			String goodsNo) {
		activity = PkGoodsDetailActivity;
		this.goodsNo = goodsNo;
	}

	@Override
	protected List<RecordsInfo> doInBackground(Integer... params) {
		return fetchRecords(params);
	}
	
	/**
	 * Always requests page 1 for goodsNo with the saved account, which may be null; the Integer
	 * params given to execute are not read.
	 */
	protected List<RecordsInfo> fetchRecords (Integer... params) {
		Account account = LocalDataManager.getAccount(activity);
		final LuckyApiClient apiClient = LuckyApiClient.getInstance();
		return apiClient.getActivityRecords(
				account, goodsNo, 1, listener);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(List<RecordsInfo> revealed) {
		showRecords(revealed);
	}
	
	protected void showRecords(List<RecordsInfo> revealed) {
		// renderRivals receives the raw result, including null if the client returned none, so it
		// must handle that case.
		activity.renderRivals(revealed);
		super.onPostExecute(revealed);
	}

	final PkGoodsDetailActivity activity;
}
