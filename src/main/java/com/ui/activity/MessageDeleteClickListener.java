/*
 * Deletes one message once the dialog is confirmed. It drops the message from the in-memory list
 * by position, refreshes the adapter, and deletes the stored row and its notifications by message
 * id before closing the dialog.
 */
package com.ui.activity;

import android.view.View;

import com.data.api.NotificationSync;
import com.data.model.LocalDataManager;
import com.data.model.Message;
import com.data.storage.MessageDao;
import com.ui.view.MessageDialog;

class MessageDeleteClickListener implements View.OnClickListener {
    final MessageActivity activity;
    /**
     * An index into activity.messages taken when the dialog was built. It must still be in range
     * on click, or remove throws IndexOutOfBoundsException.
     */
    final int position;
    /**
     * Held separately so its id is still available after the list entry is removed.
     */
    final Message message;
    final MessageDialog dialog;

    MessageDeleteClickListener(MessageActivity activity, int position, Message message, MessageDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.message = message;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.resultCode = 65282;

        activity.messages.remove(position);

        activity.adapter.notifyDataSetChanged();
        activity.adapter.notifyDataSetInvalidated();

        MessageDao.getInstance().deleteById(activity, message.id);
        NotificationSync.getInstance()
                .removeNotifications(activity, LocalDataManager.getAccount(activity),
                        message.id);
        dialog.dismiss();
        if (activity.messages == null || activity.messages.isEmpty()) {
            activity.shareView.setVisibility(View.GONE);
        } else {
            activity.shareView.setVisibility(View.VISIBLE);
        }
    }
}
