/*
 * Button handler that dismisses the given dialog and leaves the sign-in screen open.
 */
package com.ui.user;

import android.view.View;

import com.ui.view.MessageDialog;

class SigninDialogDismissListener implements View.OnClickListener {
    final SigninActivity activity;
    final MessageDialog dialog;

    SigninDialogDismissListener(SigninActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
