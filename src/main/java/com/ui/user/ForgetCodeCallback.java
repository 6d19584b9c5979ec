/*
 * Handles the reply to the code check on the forgot-password screen: success moves it to the reset
 * step, and failure, including a missing response sent on as status 1, shows the code error.
 */
package com.ui.user;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;

class ForgetCodeCallback implements UserInfoHelper.Callback {

	final ForgetActivity activity;
	
	ForgetCodeCallback(ForgetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		activity.showResetStep();
	}
	
	@Override
	public void onFail(ApiResponse response) {
		int status = response != null ? response.status : 1;
		UserInfoHelper.showError(activity, status, R.string.code_error);
	}
}
