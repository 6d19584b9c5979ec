/*
 * Resend callback that re-adds the confirmed message to the chat through the activity's
 * addMessage, passing false.
 */
package com.lorsalin.shop.message;

class ChatResendListener implements ResendCallback {
    final ChatActivity activity;

    ChatResendListener(ChatActivity chatActivity) {
        activity = chatActivity;
    }

    @Override
    public void onResend(ChatMessage message) {
        activity.addMessage(message, false);
    }
}
