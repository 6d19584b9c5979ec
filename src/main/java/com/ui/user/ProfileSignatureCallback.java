/*
 * Handles the reply to a signature change from the profile editor: on success the new signature is
 * written into the locally stored user info and the editor closes; on failure, with a missing
 * response sent on as status 1, an error is shown.
 */
package com.ui.user;

import com.data.api.ApiResponse;
import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;

class ProfileSignatureCallback implements UserInfoHelper.Callback {

	final EditorProfileActivity activity;
	final String signature;
	
	ProfileSignatureCallback(EditorProfileActivity activity, String signature) {
		this.activity = activity;
		this.signature = signature;
	}
	
	@Override
	public void onSuccess(ApiResponse response) {
		// Update local information.
		UserInfo userInfo = LocalDataManager.getUserInfo(activity);
		userInfo.signature = signature;
		UserInfoHelper.getInstance().updateUserInfo(activity, userInfo);
		// Finish activity.
		activity.finish();
	}

	@Override
	public void onFail(ApiResponse response) {
		int status = response != null ? response.status : 1;
		UserInfoHelper.showError(activity, status, R.string.modify_fail);
	}
}
