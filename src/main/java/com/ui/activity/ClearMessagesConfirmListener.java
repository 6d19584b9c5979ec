/*
 * Handles confirmation of clearing: it deletes every stored message of the activity's current
 * type, empties the in-memory list, refreshes the adapter and closes the dialog.
 */
package com.ui.activity;

import android.view.View;

import com.data.storage.MessageDao;
import com.ui.view.MessageDialog;

class ClearMessagesConfirmListener implements View.OnClickListener {
    final MessageActivity activity;
    final MessageDialog dialog;

    ClearMessagesConfirmListener(MessageActivity activity, MessageDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Records a change in resultCode, which the back handler later passes to setResult.
        activity.resultCode = 65282;

        MessageDao.getInstance().deleteByType(activity, activity.messageType);
        if (activity.messages != null) {
            activity.messages.clear();
        }
        activity.adapter.notifyDataSetChanged();
        dialog.dismiss();

        // After clear() the list is null or empty, so this always hides the share view.
        if (activity.messages == null || activity.messages.isEmpty()) {
            activity.shareView.setVisibility(View.GONE);
        } else {
            activity.shareView.setVisibility(View.VISIBLE);
        }
    }
}
