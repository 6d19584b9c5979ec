/*
 * Click handler that dismisses the given Dialog first and then finishes DialogActivity, so the
 * popup and its hosting screen close together.
 */
package com.ui.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissFinishClickListenerD implements View.OnClickListener {
    final DialogActivity activity;

    final Dialog dialog;

    DialogDismissFinishClickListenerD(DialogActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
