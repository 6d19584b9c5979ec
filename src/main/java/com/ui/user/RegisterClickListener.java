/*
 * Opens the registration screen from a login dialog, passing the phone number currently typed on
 * the login screen as the extra_phone extra, and then dismisses the dialog.
 */
package com.ui.user;

import android.content.Intent;
import android.view.View;

import com.ui.view.MessageDialog;

class RegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;
    final MessageDialog dialog;

    RegisterClickListener(LoginActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("extra_phone", activity.phoneEdit.getText().toString());
        activity.startActivity(intent);
        dialog.dismiss();
    }
}
