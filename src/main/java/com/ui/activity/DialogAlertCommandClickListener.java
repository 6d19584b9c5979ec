/*
 * Click handler for an alert dialog in DialogActivity. It closes the dialog, passes the message's
 * alertCmd to CommandUtil.handleCommand with the activity as context, then finishes the activity.
 */
package com.ui.activity;

import android.app.Dialog;
import android.view.View;

import com.data.model.Message;
import com.lorsalin.shop.message.CommandUtil;

class DialogAlertCommandClickListener implements View.OnClickListener {

    final DialogActivity activity;

    final Dialog dialog;

    final Message message;

    DialogAlertCommandClickListener(DialogActivity activity, Dialog dialog, Message message) {
        this.activity = activity;
        this.dialog = dialog;

        this.message = message;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        CommandUtil.handleCommand(activity, message.alertCmd);

        activity.finish();
    }
}
