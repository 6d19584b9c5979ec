/*
 * After a successful phone change, logs the user out through the helper and passes the outcome to
 * LogoutCallback, which reopens login. On failure it shows the modify-failed message.
 */
package com.ui.user;

import android.content.Context;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;

class ModifyPhoneCallback implements UserInfoHelper.Callback {
    final ModifyPhoneActivity activity;

    ModifyPhoneCallback(ModifyPhoneActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess(ApiResponse response) {
        Context context = activity;
        UserInfoHelper.getInstance().logoutEn(context, true, true, new LogoutCallback(this,context));
    }

    @Override
    public void onFail(ApiResponse response) {
        // A null response becomes status 1.
        int status = response != null ? response.status : 1;
        UserInfoHelper.showError(activity, status, R.string.modify_fail);
    }

}
