/*
 * Handles the reply to the final password-reset request: success closes the forgot-password
 * screen, and failure, including a missing response sent on as status 1, shows the reset-failed
 * error.
 */
package com.ui.user;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;

class ForgetFinishCallback implements UserInfoHelper.Callback {

	final ForgetActivity activity;
	
	ForgetFinishCallback(ForgetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		activity.finish();
	}

	@Override
	public void onFail(ApiResponse response) {
		int status = response != null ? response.status : 1;
		UserInfoHelper.showError(activity, status, R.string.reset_password_fail);
	}
}
