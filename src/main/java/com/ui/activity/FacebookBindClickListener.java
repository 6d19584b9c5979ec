/*
 * Click handler that starts a social login with the provider key "facebook" through the shared
 * SocialLoginManager. It passes along the activity and the listener that will receive the login
 * outcome, and closes nothing itself.
 */
package com.ui.activity;

import android.view.View;

import com.social.login.LoginListener;
import com.social.login.SocialLoginManager;

class FacebookBindClickListener implements View.OnClickListener {

    final DialogActivity activity;

    final LoginListener listener;

    final SocialLoginManager socialLoginManager;

    FacebookBindClickListener(DialogActivity activity, SocialLoginManager socialLoginManager,
                              LoginListener listener) {

        this.activity = activity;
        this.socialLoginManager = socialLoginManager;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {

        socialLoginManager.logIn("facebook",
                activity, listener);
    }
}
