/*
 * Loads one page of buy records for a goods activity in the background and merges them into
 * UserNumberListActivity's list. Callers set the page and an optional PageListener before
 * executing. loadRecords requests another user's records when the activity has a uid and the
 * signed-in user's records otherwise. showRecords replaces or appends the list, feeds it to the
 * adapter and ends the pull-to-refresh.
 */
package com.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.data.api.LuckyApiClient;
import com.data.api.PageListener;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.UserBuyRecord;

import java.util.ArrayList;
import java.util.List;

class UserNumberListLoadTask extends AsyncTask {

	private int page = 0;

	private PageListener listener;
	
	final UserNumberListActivity activity;
	
	UserNumberListLoadTask(UserNumberListActivity activity) {
		this.activity = activity;
	}

	protected List<UserBuyRecord> loadRecords(Integer... params) {
		List<UserBuyRecord> records = null;

		Context ctx = activity;
		Account account = LocalDataManager.getAccount(ctx);
		// When there is neither a uid nor an account with a non-empty id and token, no request is
		// made and null is returned.
		if (activity.uid != null) {
			records = LuckyApiClient.getInstance().getOtherBuyRecords(activity.activityId, activity.uid, page, listener);
		} else if (account != null) {
			String userId = account.getUserId();
			String token = account.getToken();

			if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(token)) {
				records = LuckyApiClient.getInstance().getBuyRecordsDefault(activity.activityId, userId, token, page, listener);
			}
		}
		return records;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setListener(PageListener listener) {
		this.listener = listener;
	}

	/**
	 * Merges the loaded buy records into the activity and refreshes the list.
	 */
	protected void showRecords(List<UserBuyRecord> result) {
		if (result != null) {
			// Page 1 or below replaces the list and later pages append, so page 2 adds its records
			// after page 1's. A null result keeps the current list but still refreshes the adapter
			// and ends the refresh.
			if (page <= 1)
				activity.buyRecords = result;
			else {
				if(activity.buyRecords == null){
					activity.buyRecords = new ArrayList<UserBuyRecord>();
				}
				activity.buyRecords.addAll(result);
			}
		}

		if (activity.recordAdapter != null) {
			activity.recordAdapter.setData(activity.buyRecords, activity.goodsName, activity.term, activity.activityId);
			activity.recordAdapter.notifyDataSetChanged();
		}
		
		if (activity.listView != null) {
			activity.listView.onRefreshComplete();
		}
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadRecords();
	}

	@Override
	protected void onPostExecute(Object result) {
		showRecords((List<UserBuyRecord>) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
