/*
 * Handles the result of checking the entered verification code. Failure shows a code error;
 * success saves the code on the activity and moves the form from step two to the password step.
 */
package com.ui.user;

import android.text.Html;
import android.view.View;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.util.AnalyticsTracker;

/**
 * AuthCode verification callback
 *
 */
class AuthCodeVerifyCallback implements UserInfoHelper.Callback {
    final RegisterActivity activity;
    final String code;

    AuthCodeVerifyCallback(RegisterActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onFail(ApiResponse response) {
        int status = response != null ? response.status : 1;
        UserInfoHelper.showError(activity, status, R.string.code_error);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // The code is stored only after the server accepts it, so the activity holds only a code
        // that passed this check.
        activity.code = code;
        activity.step2Container.setVisibility(View.GONE);
        activity.step3Container.setVisibility(View.VISIBLE);
        activity.stepTips.setText(Html.fromHtml(activity.getString(R.string.register_step_3)));
        AnalyticsTracker.trackShareEvent(activity, "register_set_password");
    }
}
