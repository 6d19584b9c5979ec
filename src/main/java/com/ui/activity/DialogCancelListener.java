/*
 * Closes the message dialog it was built with on click, leaving the activity and its messages
 * untouched.
 */
package com.ui.activity;

import android.view.View;

import com.ui.view.MessageDialog;

class DialogCancelListener implements View.OnClickListener {
    final MessageActivity activity;
    final MessageDialog dialog;

    DialogCancelListener(MessageActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
