/*
 * Handles the result of an account-and-password login. On success it reports the sign-in to
 * analytics and saves or clears the stored password according to the remember-password checkbox.
 * It then starts an account sync, records the login time and notifies EventObservable listeners.
 * On failure it chooses between two dialogs and a generic error by status.
 */
package com.ui.user;

import com.data.api.ApiResponse;
import com.data.model.PasswordStore;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.observable.EventObservable;
import com.lorsalin.observable.ObservableRegistry;
import com.lorsalin.shop.message.MessageConfig;
import com.lorsalin.shop.message.SyncAccountTask;
import com.umeng.analytics.MobclickAgent;

class LoginSuccessCallback implements UserInfoHelper.Callback {
    final LoginActivity activity;
    final String account;
    final String password;

    LoginSuccessCallback(LoginActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Report login.
        MobclickAgent.onProfileSignIn(account);

        // Save password for later use.
        if (activity.rememberPassword.isChecked()) {
            PasswordStore.savePassword(activity, account, password);
        } else {
            // Clearing when the box is unchecked means a password saved earlier for this account
            // does not survive a login made without the box ticked.
            PasswordStore.clearPassword(activity, account);
        }

        new SyncAccountTask(activity).execute();
        // 初始化登陆时间
        MessageConfig.setLastLogin(activity, System.currentTimeMillis());

        ObservableRegistry registry = ObservableRegistry.getInstance();
        if (registry != null) {
            registry.get(EventObservable.class).notifyChanged();
        }

    }

    @Override
    public void onFail(ApiResponse response) {
        // A null response maps to status 1 and the generic login-failure message.
        int status = response != null ? response.status : 1;
        if (status == 120) {
            activity.showUxinLoginDialog();
        } else if (response != null && response.isForbidden()) {
            activity.showAccountAbnormalDialog();
        } else {
            UserInfoHelper.showError(activity, status, R.string.login_fail);
        }
    }
}
