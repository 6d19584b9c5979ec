/*
 * Attached to a failed message's error icon; a tap opens the adapter's resend confirmation dialog
 * for that message.
 */
package com.lorsalin.shop.message;

import android.view.View;

/**
 * 消息重发的点击事件处理
 */
class ResendClickListener implements View.OnClickListener {
    final ChatAdapter adapter;
    private ChatMessage message;

    public ResendClickListener(ChatAdapter chatAdapter, ChatMessage chatMessage) {
        adapter = chatAdapter;
        message = chatMessage;
    }

    @Override
    public void onClick(View view) {
        adapter.showResendDialog(message);
    }
}
