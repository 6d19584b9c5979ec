/*
 * Handles the result of an account and password sign-in. A forbidden response opens the
 * account-abnormal dialog, and other failures show a mapped message in the inline error text.
 * Success records the sign-in for analytics, stores the password, starts an account sync, saves
 * the login time and notifies EventObservable.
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

class PasswordLoginCallback implements UserInfoHelper.Callback {
    final SigninActivity activity;
    final String account;
    final String password;

    PasswordLoginCallback(SigninActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void onFail(ApiResponse response) {
        // A null response falls back to error code 1 for the message lookup.
        int errCode = response != null ? response.status : 1;
        // 账号异常弹窗
        if (response != null && response.isForbidden()) {
            activity.showAccountAbnormalDialog();
        } else {
            int resId = UserInfoHelper.getError(activity, errCode, R.string.login_fail);
            activity.clearErrorTips();
            activity.errTipText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning, 0, 0, 0);
            activity.errTipText.setText(resId);
        }
    }

    @Override
    public void onSuccess(ApiResponse response) {
        MobclickAgent.onProfileSignIn(account);
        // The password is stored under the account name only after the server has accepted it.
        PasswordStore.savePassword(activity, account, password);
        SyncAccountTask syncAccountTask = new SyncAccountTask(activity);
        syncAccountTask.execute();
        MessageConfig.setLastLogin(activity, System.currentTimeMillis());
        ObservableRegistry observableRegistry = ObservableRegistry.getInstance();
        // The registry may be null, in which case no change notification is sent.
        if (observableRegistry != null) {
            EventObservable observable = observableRegistry.get(EventObservable.class);
            observable.notifyChanged();
        }
    }
}
