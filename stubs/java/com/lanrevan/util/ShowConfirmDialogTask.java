// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.ShowConfirmDialogTask), which is not in the project.
package com.lanrevan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

class ShowConfirmDialogTask implements Runnable {
    private final Activity activity;
    private final CharSequence title;
    private final CharSequence message;
    private final DialogInterface.OnClickListener listener;
    private final int id;

    ShowConfirmDialogTask(Activity activity, CharSequence title, CharSequence message, DialogInterface.OnClickListener listener, int id) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.listener = listener;
        this.id = id;
    }

    public void run() {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, listener).show();
    }
}
