// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.UiCallbackTask), which is not in the project: tells
// the listener on the UI thread (code 0, no number) after showing the message.
package com.lanrevan.util;

import android.content.Context;
import android.widget.Toast;

import com.lanrevan.callback.MsisdnCallback;

class UiCallbackTask implements Runnable {
    private final Context context;
    private final CharSequence message;
    private final MsisdnCallback listener;

    UiCallbackTask(Context context, CharSequence message, MsisdnCallback listener) {
        this.context = context;
        this.message = message;
        this.listener = listener;
    }

    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        listener.onResult(0, null);
    }
}
