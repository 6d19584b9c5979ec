/*
 * Dismisses the message dialog it was built with whenever the attached view is clicked, leaving
 * the integration screen open.
 */
package com.ui.activity;

import android.view.View;

import com.ui.view.MessageDialog;

class DismissDialogListener implements View.OnClickListener {

    final IntegrationActivity activity;
    final MessageDialog dialog;

    DismissDialogListener(IntegrationActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
