/*
 * Loads the current order's status in the background for ConfirmActivity, switching the screen to
 * a loading state first. On a successful response it stores the status, rebuilds the activity's
 * views and sets the activity result to OK.
 */
package com.lorsalin.shop.address;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.show.OrderStatus;

class ConfirmLoadTask extends AsyncTask<Void, Void, ApiResponse> {
	
	final ConfirmActivity activity;

	/* member functions */
	ConfirmLoadTask(ConfirmActivity confirmActivity) {
		super();
		this.activity = confirmActivity;
	}// constructor

	@Override
	protected void onPreExecute() {
		activity.exceptionView.showLoading();
		activity.exceptionView.setVisibility(View.VISIBLE);
		activity.contentView.setVisibility(View.GONE);
	}

	@Override
	protected ApiResponse doInBackground(Void... params) {
		Account account = LocalDataManager.getAccount(activity);
		if (account != null) {
			// Without a stored account the task returns null, which onPostExecute treats like a
			// failed response. The numeric order id is sent as a string.
			return ShopApi.orderStatus(account.getUserId(), account.getToken(), activity.orderInfo.activityInfo.id, String.valueOf(activity.orderInfo.ownInfo.orderID));
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(ApiResponse result) {
		if (result != null && result.isSuccess()) {
			activity.orderStatus = (OrderStatus) result.data;
			activity.initViews();
			activity.setResult(Activity.RESULT_OK);
		}
		activity.exceptionView.showError();
	}
}
