/*
 * Applies a nickname change. On success it loads the stored user info, sets the new nickname,
 * saves it through the helper and closes the screen. On failure it shows the modify-failed
 * message.
 */
package com.ui.user;

import android.content.Context;

import com.data.api.ApiResponse;
import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;

class ModifyNameCallback implements UserInfoHelper.Callback {
    final ModifyNameActivity activity;
    final String nickName;

    ModifyNameCallback(ModifyNameActivity activity, String nickName) {
        this.activity = activity;
        this.nickName = nickName;
    }


    @Override
    public void onSuccess(ApiResponse response) {
        Context context = activity;
        UserInfo userInfo = LocalDataManager.getUserInfo(context);
        // Relies on user info already being stored locally, since the returned object is written
        // to directly.
        userInfo.nickName = nickName;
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
