/*
 * Passes the token from a successful login to UserInfoActivity.bindFacebookToken. Cancel and error
 * do nothing, so no message is shown for them.
 */
package com.ui.user;

import com.social.login.LoginListener;
import com.social.login.LoginResult;

class UserInfoAuthCallback implements LoginListener {
    final UserInfoActivity activity;

    UserInfoAuthCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(LoginResult result) {
        this.activity.bindFacebookToken(result.token);
    }

    @Override
    public void onError(String errorMsg) {
    }
}
