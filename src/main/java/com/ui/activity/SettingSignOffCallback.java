/*
 * Logout result handler: on success it reports the sign-off to Umeng analytics, refreshes the
 * settings screen's login state and opens the login screen; a failure does nothing.
 */
package com.ui.activity;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.umeng.analytics.MobclickAgent;

class SettingSignOffCallback implements UserInfoHelper.Callback {
	@Override
	public void onSuccess(ApiResponse response) {
		MobclickAgent.onProfileSignOff();
		activity.refreshLoginState();
		UserInfoHelper.startLoginActivity(activity);
	}

	@Override
	public void onFail(ApiResponse response) {
	}
	
	SettingSignOffCallback(SettingActivity activity) {
		this.activity = activity;
	}
	
	final SettingActivity activity;
}
