/*
 * Click handler that dismisses the given MessageDialog and then finishes DialogActivity, so one
 * tap closes both the message popup and its host screen.
 */
package com.ui.activity;

import android.view.View;

import com.ui.view.MessageDialog;

class DialogDismissFinishClickListenerB implements View.OnClickListener{

    final DialogActivity activity;

    final MessageDialog dialog;

    DialogDismissFinishClickListenerB(DialogActivity activity, MessageDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
