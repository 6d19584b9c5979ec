package com.tallatix.pay;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * SSL error dialog button: sets the activity flag, then calls cancel() on the pending handler.
 */
class SslProceedListener implements DialogInterface.OnClickListener {
    final PayWebViewClient client;
    final SslErrorHandler handler;

    SslProceedListener(PayWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        client.activity.sslProceedAllowed = true;
        handler.cancel();
    }
}
