/*
 * Called with the message once the user confirms a resend.
 */
package com.lorsalin.shop.message;

interface ResendCallback {
    void onResend(ChatMessage message);
}
