/*
 * Runnable that finishes the registration screen with result code 4081 if user info is stored
 * locally, and otherwise does nothing.
 */
package com.ui.user;

import com.data.model.LocalDataManager;
import com.data.model.UserInfo;

class SigninFinishRunnable implements Runnable {
    final RegisterActivity activity;

    SigninFinishRunnable(RegisterActivity activity) {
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
