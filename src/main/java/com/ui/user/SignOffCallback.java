/*
 * On a successful sign-off request, it reports the profile sign-off to the analytics agent and
 * finishes UserInfoActivity. A failure is ignored and the screen stays open.
 */
package com.ui.user;

import com.data.api.ApiResponse;
import com.data.model.UserInfoHelper;
import com.umeng.analytics.MobclickAgent;

class SignOffCallback implements UserInfoHelper.Callback {
    final UserInfoActivity activity;

    SignOffCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(ApiResponse resp) {
    }

    @Override
    public void onSuccess(ApiResponse resp) {
        MobclickAgent.onProfileSignOff();
        this.activity.finish();
    }
}
