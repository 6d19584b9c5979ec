/*
 * Forwards a click to the message activity's confirmClearAll, where the clear flow starts.
 */
package com.ui.activity;

import android.view.View;

class MessageActionClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageActionClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmClearAll();
    }
}
