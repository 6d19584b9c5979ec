/*
 * Applies a phone change from the alternate phone screen. On success the new number is written
 * into the stored user info, saved through the helper, and the screen finishes while the session
 * stays logged in. On failure the modify-failed message appears.
 */
package com.ui.user;

import android.content.Context;

import com.data.api.ApiResponse;
import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;

class ModifyPhoneEnCallback implements UserInfoHelper.Callback {
    final ModifyPhoneEnActivity activity;
    final String phone;

    ModifyPhoneEnCallback(ModifyPhoneEnActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }


    @Override
    public void onSuccess(ApiResponse response) {

        Context context = activity;
        UserInfo userInfo = LocalDataManager.getUserInfo(context);
        userInfo.phone = phone;
        UserInfoHelper.getInstance().updateUserInfo(context, userInfo);
        activity.finish();
    }

    @Override
    public void onFail(ApiResponse response) {
        // A null response is shown with status 1.
        int status = response != null ? response.status : 1;
        UserInfoHelper.showError(activity, status, R.string.modify_fail);
    }
}
