/*
 * Confirm button of the resend dialog. It dismisses the dialog first and then hands the message to
 * the adapter's resend callback, if one is set.
 */
package com.lorsalin.shop.message;

import android.app.Dialog;
import android.view.View;

class ResendConfirmListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final Dialog dialog;
    final ChatMessage message;

    ResendConfirmListener(ChatAdapter chatAdapter, Dialog d, ChatMessage msg) {
        adapter = chatAdapter;
        dialog = d;
        message = msg;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        if (adapter.resendCallback != null) {
            adapter.resendCallback.onResend(message);
        }
    }
}
