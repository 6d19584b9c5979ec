/*
 * Handles back on the message screen. While a message detail is open (loaded is true), it returns
 * to the list; otherwise it finishes with the stored resultCode.
 */
package com.ui.activity;

import android.view.View;

class MessageBackClickListener implements View.OnClickListener {
    final MessageActivity activity;

    MessageBackClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.loaded) {
            activity.detailLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            // The share view comes back only when the list still holds messages.
            if (activity.messages == null || activity.messages.isEmpty()) {
                activity.shareView.setVisibility(View.GONE);
            } else {
                activity.shareView.setVisibility(View.VISIBLE);
            }
            // This branch runs only when loaded is true, so this sets it to false.
            activity.loaded = !activity.loaded;
        } else {
            activity.setResult(activity.resultCode);
            activity.finish();
        }
    }
}
