/*
 * Starts the delete confirmation for the long-pressed position. It returns true so the press is
 * consumed and no item click follows.
 */
package com.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class MessageItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageActivity activity;

    MessageItemLongClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.confirmDelete(position);
        return true;
    }
}
