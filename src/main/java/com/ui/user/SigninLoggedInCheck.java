/*
 * Runnable that finishes the sign-in screen with result code 4081 once user info is stored
 * locally, and leaves the screen open otherwise.
 */
package com.ui.user;

import com.data.model.LocalDataManager;
import com.data.model.UserInfo;

class SigninLoggedInCheck implements Runnable {
    final SigninActivity activity;

    SigninLoggedInCheck(SigninActivity activity) {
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
