/*
 * Click handler that dismisses the dialog, opens MyPacketsActivity and finishes DialogActivity. It
 * matches DialogMyPacketsClickListener except that here the dialog is dismissed before the new
 * screen starts.
 */
package com.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ui.view.user.MyPacketsActivity;

class DialogPacketsClickListener implements View.OnClickListener {

    final DialogActivity activity;

    final Dialog dialog;

    DialogPacketsClickListener(DialogActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        Intent intent = new Intent(activity,
                MyPacketsActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
