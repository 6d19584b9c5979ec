/*
 * Closes the login screen with result code 4081 once user info is found in local storage. If none
 * is stored, it does nothing.
 */
package com.ui.user;

import com.data.model.LocalDataManager;
import com.data.model.UserInfo;

class LoginStatusRunnable implements Runnable {
    final LoginActivity activity;

    LoginStatusRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserInfo userInfo = LocalDataManager.getUserInfo(activity);
        if (userInfo != null) {
            activity.setResult(4081);
            activity.finish();
        }
    }
}
