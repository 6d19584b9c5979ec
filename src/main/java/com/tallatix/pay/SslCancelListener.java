package com.tallatix.pay;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * SSL error dialog "Cancel" button: calls cancel() on the pending handler and leaves the flag
 * unset, so the next certificate error asks again.
 */
class SslCancelListener implements DialogInterface.OnClickListener {
    final PayWebViewClient client;
    final SslErrorHandler handler;

    SslCancelListener(PayWebViewClient client, SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        handler.cancel();
    }
}
