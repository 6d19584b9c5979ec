/*
 * Receives the result of a user info refresh. On success it reads the stored UserInfo and pushes
 * its balance to the activity; on failure it does nothing.
 */
package com.ui.activity;

import com.data.api.ApiResponse;
import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper.Callback;

class BuyUserInfoCallback implements Callback {

	final BuyActivity activity;
	
	BuyUserInfoCallback(BuyActivity buyActivity) {
		activity = buyActivity;
	}

	@Override
	public void onFail(ApiResponse response) {

	}

	@Override
	public void onSuccess(ApiResponse response) {
		UserInfo userInfo = LocalDataManager.getUserInfo(activity);
		// With no stored user info, a balance of 0 is shown.
		double balance = userInfo != null ? userInfo.balance : 0D;
		activity.updateBalance(balance);
	}

}
