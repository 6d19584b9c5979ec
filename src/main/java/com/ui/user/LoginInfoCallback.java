/*
 * Handles the result of fetching user info after a third-party login. Success starts an account
 * sync, records the login time and notifies EventObservable listeners. It also closes the login
 * screen when the returned user info is marked as a new registration. Failure picks a dialog or an
 * error message by status, then logs the third-party account out.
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

class LoginInfoCallback implements UserInfoHelper.Callback {
    final LoginActivity activity;
    final String account;

    LoginInfoCallback(LoginActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        new SyncAccountTask(activity).execute();
        // 初始化登陆时间
        MessageConfig.setLastLogin(activity, System.currentTimeMillis());
        ObservableRegistry registry = ObservableRegistry.getInstance();
        // The registry may be absent, and then no change notification is sent.
        if (registry != null) {
            registry.get(EventObservable.class).notifyChanged();
        }

        //获取用户信息成功后 判断注册还是登录
        if (response.data != null && response.data instanceof UserInfo && ((UserInfo) response.data).isRegister) {
            activity.close();
        }

    }

    @Override
    public void onFail(ApiResponse response) {
        // A null response is treated as status 1, so it falls through to the generic login-failure
        // message.
        int status = response != null ? response.status : 1;
        if (status == 120) {
            activity.showUxinLoginDialog();
        } else if (response != null && response.isForbidden()) {
            activity.showAccountAbnormalDialog();
        } else {
            UserInfoHelper.showError(activity, status, R.string.login_fail);
        }
        // Log out the third party account.
        SocialLoginManager.getInstance().logOut(account, activity);
    }
}
