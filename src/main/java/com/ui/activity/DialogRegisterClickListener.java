/*
 * Click handler that dismisses the dialog, starts RegisterActivity and then finishes
 * DialogActivity, so going back from registration does not return to this dialog screen.
 */
package com.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ui.user.RegisterActivity;

class DialogRegisterClickListener implements View.OnClickListener {

    final DialogActivity activity;

    final Dialog dialog;

    DialogRegisterClickListener(DialogActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

        Intent intent = new Intent(activity,
                RegisterActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
