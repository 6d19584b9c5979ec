/*
 * Receives social login outcomes for the registration screen and passes the provider and token of
 * a success to loginWithToken. Cancel and error are ignored and give the user no feedback.
 */
package com.ui.user;

import com.social.login.LoginListener;
import com.social.login.LoginResult;

/**
 * 社会监听 注册
 *
 */
class SocialLoginListener implements LoginListener {
    final RegisterActivity activity;

    SocialLoginListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        activity.loginWithToken(loginResult.provider, loginResult.token);
    }
}
