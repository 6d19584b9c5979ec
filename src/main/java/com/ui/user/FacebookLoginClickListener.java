/*
 * When clicked, starts a Facebook login through the social login manager and sends the outcome to
 * the login screen's listener.
 */
package com.ui.user;

import android.view.View;

import com.social.login.SocialLoginManager;

class FacebookLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    FacebookLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SocialLoginManager.getInstance().logIn("facebook", activity, activity.loginListener);
    }
}
