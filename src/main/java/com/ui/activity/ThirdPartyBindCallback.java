/*
 * Login listener for account binding. A successful social login passes the result's provider and
 * token, together with the message dialog, to DialogActivity.bindThirdAccount, while cancel and
 * error do nothing and leave the dialog as it is.
 */
package com.ui.activity;

import com.social.login.LoginListener;
import com.social.login.LoginResult;
import com.ui.view.MessageDialog;

class ThirdPartyBindCallback implements LoginListener {

    final DialogActivity activity;

    final MessageDialog dialog;

    ThirdPartyBindCallback(DialogActivity activity, MessageDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        activity.bindThirdAccount(dialog, loginResult.provider,
                loginResult.token);
    }

    @Override
    public void onError(String message) {

    }
}
