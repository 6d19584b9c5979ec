/*
 * Sets up the message screen's empty view in onCancel, with the group-empty title, the
 * empty-message icon and no button. onConfirm and onDismiss do nothing.
 */
package com.ui.activity;

import android.view.View;

import com.idyyg.tokohemat.R;
import com.ui.view.DialogActionListener;

class MessageEmptyStateCallback implements DialogActionListener {
    final MessageActivity activity;

    MessageEmptyStateCallback(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.emptyView.setTitle(R.string.message_group_empty_title);
        activity.emptyView.setButtonVisibility(View.GONE);
        activity.emptyView.setIcon(R.drawable.empty_message);
    }

    @Override
    public void onConfirm() { }

    @Override
    public void onDismiss() { }
}
