/*
 * Handles the result of email registration. Failure records analytics and shows the mapped error
 * message with a warning icon in the inline error text. Success records the register and login
 * times, records analytics and opens the follow-up dialog screen.
 */
package com.ui.user;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.message.MessageConfig;
import com.util.AnalyticsTracker;

/**
 * 邮箱 注册
 *
 */
class EmailRegisterCallback implements UserInfoHelper.Callback {
    final RegistEmailActivity activity;

    EmailRegisterCallback(RegistEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(ApiResponse response) {
        AnalyticsTracker.trackRegisterFailed(activity);
        int status = response != null ? response.status : 1;
        int resId = UserInfoHelper.getError(activity, status, R.string.register_fail);
        // Earlier tips are cleared before the new error is written, so only one message shows.
        activity.clearErrorTips();
        activity.errTipText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning, 0, 0, 0);
        activity.errTipText.setText(resId);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        MessageConfig.setLastRegister(activity, System.currentTimeMillis());
        MessageConfig.setLastLogin(activity, System.currentTimeMillis());
        AnalyticsTracker.trackRegisterSuccess(activity);
        activity.openDialogActivity();
    }
}
