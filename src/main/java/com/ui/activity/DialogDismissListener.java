/*
 * Dismisses the message dialog it holds when clicked; the activity it also holds is not touched by
 * the click.
 */
package com.ui.activity;

import android.view.View;

import com.ui.view.MessageDialog;

class DialogDismissListener implements View.OnClickListener {
    final MessageActivity activity;
    final MessageDialog dialog;

    DialogDismissListener(MessageActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
