/*
 * Click handler that logs out through UserInfoActivity and then dismisses the MessageDialog it was
 * created with.
 */
package com.ui.user;

import android.view.View;

import com.ui.view.MessageDialog;

class UserInfoDismissClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    final MessageDialog dialog;

    UserInfoDismissClickListener(UserInfoActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.activity.logout();
        this.dialog.dismiss();
    }
}
