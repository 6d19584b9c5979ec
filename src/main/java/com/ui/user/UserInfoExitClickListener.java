/*
 * Click handler that sends the command string "0#" through CommandUtil, then dismisses its
 * MessageDialog and finishes UserInfoActivity. The command is issued before the activity is
 * finished.
 */
package com.ui.user;

import android.view.View;

import com.lorsalin.shop.message.CommandUtil;
import com.ui.view.MessageDialog;

class UserInfoExitClickListener implements View.OnClickListener {
    final UserInfoActivity activity;
    final MessageDialog dialog;

    UserInfoExitClickListener(UserInfoActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        CommandUtil.handleCommand(activity, "0#");
        dialog.dismiss();
        activity.finish();
    }
}
