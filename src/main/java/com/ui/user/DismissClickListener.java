/*
 * Click handler that closes a MessageDialog opened from the login screen; the activity reference
 * is stored, but onClick uses only the dialog.
 */
package com.ui.user;

import android.view.View;

import com.ui.view.MessageDialog;

class DismissClickListener implements View.OnClickListener {
    final LoginActivity activity;
    final MessageDialog dialog;

    DismissClickListener(LoginActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
