/*
 * Handles the server result after a social login on the registration screen. Failure may show a
 * dialog or message and then logs out of the provider. Success starts an account sync, saves the
 * login time, notifies EventObservable and closes the screen for a registered user.
 */
package com.ui.user;

import com.data.api.ApiResponse;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.observable.EventObservable;
import com.lorsalin.observable.ObservableRegistry;
import com.lorsalin.shop.message.MessageConfig;
import com.lorsalin.shop.message.SyncAccountTask;
import com.social.login.SocialLoginManager;

/**
 * 社交账号登录 Callback
 */
class SignInCallback implements UserInfoHelper.Callback {
    final RegisterActivity activity;
    final String source;

    SignInCallback(RegisterActivity activity, String source) {
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void onFail(ApiResponse response) {
        int errCode = response != null ? response.status : 1;
        // Status 120 shows no dialog or message, but the provider logout below still runs.
        if (errCode != 120) {
            // 弹出账号异常弹窗
            if (response != null && response.isForbidden()) {
                activity.showAccountAbnormalDialog();
            } else {
                UserInfoHelper.showError(activity, errCode, R.string.login_fail);
            }
        }
        // Runs on every failure, so the provider session does not stay open after a rejected
        // sign-in.
        SocialLoginManager.getInstance().logOut(source, activity);
    }

    @Override
    public void onSuccess(ApiResponse response) {
        SyncAccountTask syncAccountTask = new SyncAccountTask(activity);
        syncAccountTask.execute();
        MessageConfig.setLastLogin(activity, System.currentTimeMillis());
        ObservableRegistry observableRegistry = ObservableRegistry.getInstance();
        if (observableRegistry != null) {
            EventObservable observable = observableRegistry.get(EventObservable.class);
            observable.notifyChanged();
        }
        // The screen stays open unless the data is a UserInfo with isRegister set.
        if (null != response.data) {
            if (response.data instanceof UserInfo) {
                UserInfo userInfo = (UserInfo) response.data;
                if (userInfo.isRegister) {
                    activity.close();
                }
            }
        }
    }
}
