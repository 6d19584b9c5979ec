/*
 * Dialog button handler that only dismisses the message dialog and leaves the pay activity open.
 * CartPayDialogFinishListener differs in that it also finishes the activity.
 */
package com.ui.activity;

import android.view.View;

import com.ui.view.MessageDialog;

class CartPayDialogDismissListener implements View.OnClickListener {
    final CartPayActivity payActivity;
    final MessageDialog dialog;

    CartPayDialogDismissListener(CartPayActivity activity, MessageDialog dialog) {
        this.payActivity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
