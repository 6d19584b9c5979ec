/*
 * Click handler on the registration screen that starts a Facebook login through
 * SocialLoginManager, passing the activity's callback to receive the result.
 */
package com.ui.user;

import android.view.View;

import com.social.login.SocialLoginManager;

/**
 * login with facebook
 *
 */
class FacebookLoginClickListener2 implements View.OnClickListener {
    final RegisterActivity activity;

    FacebookLoginClickListener2(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SocialLoginManager.getInstance().logIn("facebook", activity, activity.callback);
    }
}
