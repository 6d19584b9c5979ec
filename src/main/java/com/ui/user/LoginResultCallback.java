/*
 * Forwards a successful social login's provider and token to the login screen for token login.
 * Cancellation and errors are ignored.
 */
package com.ui.user;

import com.social.login.LoginListener;
import com.social.login.LoginResult;

class LoginResultCallback implements LoginListener {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginResult result) {
        activity.loginWithToken(result.provider, result.token);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(String error) {

    }
}
