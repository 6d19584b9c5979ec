/*
 * Handles the Facebook login started from UserPageView. On success it sends the login token, as
 * the description of a "facebook" ShowParams, to bindThird, and FacebookBindResultCallback
 * receives the server answer. Cancel and error are ignored.
 */
package com.ui.user;

import com.data.api.ShowParams;
import com.data.model.UserInfoHelper;
import com.social.login.LoginListener;
import com.social.login.LoginResult;

class FacebookBindCallback implements LoginListener {
    final UserPageView userPage;

    FacebookBindCallback(UserPageView userPage) {
        this.userPage = userPage;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSuccess(LoginResult result) {
        ShowParams params = new ShowParams("facebook");
        params.description = result.token;
        UserInfoHelper helper = UserInfoHelper.getInstance();
        FacebookBindResultCallback callback = new FacebookBindResultCallback(this);
        helper.bindThird(userPage.getContext(), params, callback);
    }

    @Override
    public void onError(String errorMessage) {
    }
}
