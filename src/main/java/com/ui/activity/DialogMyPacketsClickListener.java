/*
 * Click handler that opens MyPacketsActivity, then dismisses the message dialog and finishes
 * DialogActivity. Unlike DialogPacketsClickListener, it starts the new screen before dismissing
 * the dialog.
 */
package com.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ui.view.MessageDialog;
import com.ui.view.user.MyPacketsActivity;

class DialogMyPacketsClickListener implements View.OnClickListener {

    final DialogActivity activity;

    final MessageDialog dialog;

    DialogMyPacketsClickListener(DialogActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity,
                MyPacketsActivity.class);
        activity.startActivity(intent);

        dialog.dismiss();
        activity.finish();
    }
}
