/*
 * Click handler that dismisses the dialog, opens UserWinHistoryActivity and finishes
 * DialogActivity; because the activity is finished, leaving the win history screen does not bring
 * the dialog back.
 */
package com.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ui.user.UserWinHistoryActivity;

class DialogWinHistoryClickListener implements View.OnClickListener {

    final DialogActivity activity;

    final Dialog dialog;

    DialogWinHistoryClickListener(DialogActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();

        Intent intent = new Intent(activity,
                UserWinHistoryActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
