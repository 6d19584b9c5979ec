/*
 * Handles the result of binding a phone number from the phone-change screen. On success it writes
 * the new number into the locally stored user info, saves that through the helper and closes the
 * screen. On failure it shows an error.
 */
package com.ui.user;

import android.content.Context;

import com.data.api.ApiResponse;
import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;

class BindPhoneCallback implements UserInfoHelper.Callback {
    final ModifyPhoneActivity activity;
    final String phone;

    BindPhoneCallback(ModifyPhoneActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onFail(ApiResponse response) {
        // A null response is reported with status 1, so the error message still appears.
        int status = response != null ? response.status : 1;
        UserInfoHelper.showError(activity, status, R.string.tips_bind_third_fail);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        Context context = activity.getBaseContext();
        UserInfo userInfo = LocalDataManager.getUserInfo(context);
        userInfo.phone = phone;
        UserInfoHelper.getInstance().updateUserInfo(activity, userInfo);
        activity.finish();
    }

}
