/*
 * Keeps the SslErrorHandler of one certificate error so that the dialog's cancel button can refuse
 * that load.
 */
package com.tallatix.pay;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

/**
 * SSL error dialog "Cancel" button: calls cancel() on the pending handler and leaves the flag
 * unset, so the next certificate error asks again.
 */
class SslCancelListener implements DialogInterface.OnClickListener {
    final SslErrorHandler handler;

    SslCancelListener(SslErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is not used; any click on this listener cancels.
        handler.cancel();
    }
}
