/*
 * Click listener that closes the chat screen by finishing the activity it was given.
 */
package com.lorsalin.shop.message;

import android.view.View;

class ChatCloseListener implements View.OnClickListener {
    final ChatActivity activity;

    ChatCloseListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
