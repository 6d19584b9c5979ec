// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.ShowCallbackDialogTask), which is not in the project:
// shows the message and, once it is closed, tells the listener (code 0, no number).
package com.lanrevan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanrevan.callback.MsisdnCallback;

class ShowCallbackDialogTask implements Runnable, DialogInterface.OnClickListener {
    private final Context context;
    private final CharSequence message;
    private final MsisdnCallback listener;

    ShowCallbackDialogTask(Context context, CharSequence message, MsisdnCallback listener) {
        this.context = context;
        this.message = message;
        this.listener = listener;
    }

    public void run() {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, this).show();
    }

    public void onClick(DialogInterface dialog, int which) {
        listener.onResult(0, null);
    }
}
