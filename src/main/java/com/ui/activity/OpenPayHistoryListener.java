/*
 * On click, opens the user pay history screen from the integration screen, then dismisses the
 * message dialog it was created with, so the dialog is gone on return.
 */
package com.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ui.user.UserPayHistoryActivity;
import com.ui.view.MessageDialog;

class OpenPayHistoryListener implements View.OnClickListener {

    final IntegrationActivity activity;
    final MessageDialog dialog;

    OpenPayHistoryListener(IntegrationActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserPayHistoryActivity.class);
        activity.startActivity(intent);
        dialog.dismiss();
    }

}
