/*
 * Handles the dialog button that confirms deleting a conversation, then closes the dialog.
 */
package com.lorsalin.shop.message;

import android.view.View;

import com.ui.view.MessageDialog;

class DeleteConfirmClickListener implements View.OnClickListener {

    final PriMessageActivity activity;

    /**
     * Holds the conversation id passed to confirmDelete, not a list index.
     */
    final int position;

    final MessageDialog dialog;

    DeleteConfirmClickListener(
            PriMessageActivity activity1,
            int position1,
            MessageDialog dialog1) {

        activity = activity1;
        position = position1;
        dialog = dialog1;
    }

    @Override
    public void onClick(View v) {
        // deleting message
        new DeleteMessageTask(activity, activity, position).execute();
        dialog.dismiss();

    }

}
