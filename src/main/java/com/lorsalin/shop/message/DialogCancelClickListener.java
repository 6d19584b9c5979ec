/*
 * Closes the delete confirmation dialog without deleting anything.
 */
package com.lorsalin.shop.message;

import android.view.View;

import com.ui.view.MessageDialog;

class DialogCancelClickListener implements View.OnClickListener {

    final PriMessageActivity activity;

    final MessageDialog dialog;

    DialogCancelClickListener(
            PriMessageActivity activity1,
            MessageDialog dialog1) {

        activity = activity1;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }

}
