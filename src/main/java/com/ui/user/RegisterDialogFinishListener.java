/*
 * Button handler that dismisses the given dialog and then finishes the registration screen, so the
 * dialog is closed before its activity goes away.
 */
package com.ui.user;

import android.view.View;

import com.ui.view.MessageDialog;

class RegisterDialogFinishListener implements View.OnClickListener {
    final RegisterActivity activity;
    final MessageDialog dialog;

    RegisterDialogFinishListener(RegisterActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
