/*
 * Dialog button handler that dismisses the message dialog and then finishes the pay activity. The
 * dialog is closed first, before the activity that hosts it goes away.
 */
package com.ui.activity;

import android.view.View;

import com.ui.view.MessageDialog;

class CartPayDialogFinishListener implements View.OnClickListener {
    final CartPayActivity payActivity;
    final MessageDialog dialog;

    CartPayDialogFinishListener(CartPayActivity activity, MessageDialog dialog) {
        this.payActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        payActivity.finish();
    }
}
