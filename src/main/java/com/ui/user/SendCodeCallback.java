/*
 * Callback for sending a verification code. On success it starts the activity's countdown for the
 * phone; a failure does nothing and shows no message.
 */
package com.ui.user;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;

/**
 * 发送验证码 Callback，成功后开始倒计时
 *
 */
class SendCodeCallback implements UserInfoHelper.Callback {
    final RegisterActivity activity;
    final String phone;

    SendCodeCallback(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onFail(ApiResponse response) {

    }

    @Override
    public void onSuccess(ApiResponse response) {
        activity.startCountdownTimer(phone);
    }
}
