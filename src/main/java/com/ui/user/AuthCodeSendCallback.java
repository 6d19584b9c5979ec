/*
 * Handles the result of requesting a verification code during phone registration. On failure it
 * shows an error and records an analytics event. On success it stores the phone on the activity,
 * starts the resend countdown and moves the form from step one to step two.
 */
package com.ui.user;

import android.text.Html;
import android.view.View;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.util.AnalyticsTracker;

/**
 * AuthCode send-out callback
 *
 */
class AuthCodeSendCallback implements UserInfoHelper.Callback {
    final RegisterActivity activity;
    final String phone;

    AuthCodeSendCallback(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onFail(ApiResponse response) {
        // A null response is reported with status 1, so showError still gets a code.
        int status = response != null ? response.status : 1;
        UserInfoHelper.showError(activity, status, R.string.get_auth_code_fail);
        if ("register".equals("register")) {
            AnalyticsTracker.trackRegGetVerCodeError(activity);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        activity.phone = phone;
        if ("register".equals("register")) {
            AnalyticsTracker.trackRegGetVerCodeSuccess(activity);
        }
        // A Boolean true in the data opens a tip dialog before the countdown starts, unless the
        // activity is already finishing.
        if (response != null && (response.data instanceof Boolean)) {
            boolean noVerifyCode = (Boolean) response.data;
            if (noVerifyCode && !activity.isFinishing()) {
                activity.getCodeTip.showTipDialog(activity, phone);
            }
        }
        activity.startCountdownTimer(phone);
        activity.step1Container.setVisibility(View.GONE);
        activity.step2Container.setVisibility(View.VISIBLE);
        activity.stepTips.setText(Html.fromHtml(activity.getString(R.string.register_step_2)));
        AnalyticsTracker.trackShareEvent(activity, "register_input_auth_code");
    }
}
