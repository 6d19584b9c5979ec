/*
 * Handles the phone registration result. Failure records analytics and shows an error. Success
 * records the register and login times, records analytics, and then either shows the uxin dialog
 * or closes the screen.
 */
package com.ui.user;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.message.MessageConfig;
import com.util.AnalyticsTracker;

/**
 * 注册 Callback
 */
class RegisterCallback implements UserInfoHelper.Callback {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(ApiResponse response) {
        AnalyticsTracker.trackRegisterFailed(activity);
        int status = response != null ? response.status : 1;
        UserInfoHelper.showError(activity, status, R.string.register_fail);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        MessageConfig.setLastRegister(activity, System.currentTimeMillis());
        MessageConfig.setLastLogin(activity, System.currentTimeMillis());
        AnalyticsTracker.trackRegisterSuccess(activity);
        // Only a data value equal to the string uxin opens the dialog; any other value, null
        // included, closes the screen.
        if ("uxin".equals(response.data)) {
            activity.showUxinDialog();
        } else {
            activity.close();
        }
    }

}
