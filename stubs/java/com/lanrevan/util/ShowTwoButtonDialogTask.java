// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.ShowTwoButtonDialogTask), which is not in the project.
package com.lanrevan.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

class ShowTwoButtonDialogTask implements Runnable {
    private final Activity activity;
    private final String title;
    private final String message;
    private final DialogInterface.OnClickListener okListener;
    private final DialogInterface.OnClickListener cancelListener;

    ShowTwoButtonDialogTask(Activity activity, String title, String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.okListener = okListener;
        this.cancelListener = cancelListener;
    }

    public void run() {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, okListener).setNegativeButton(android.R.string.cancel, cancelListener).show();
    }
}
