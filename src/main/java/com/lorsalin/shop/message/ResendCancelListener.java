/*
 * Cancel button of the resend dialog; it only dismisses, leaving the message and its status
 * unchanged.
 */
package com.lorsalin.shop.message;

import android.app.Dialog;
import android.view.View;

class ResendCancelListener implements View.OnClickListener {
    final ChatAdapter adapter;
    final Dialog dialog;

    ResendCancelListener(ChatAdapter chatAdapter, Dialog d) {
        adapter = chatAdapter;
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
