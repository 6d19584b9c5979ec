// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.ShowMessageTask), which is not in the project.
package com.lanrevan.util;

import android.app.Activity;
import android.app.AlertDialog;

class ShowMessageTask implements Runnable {
    private final CharSequence message;
    private final Activity activity;
    private final CharSequence title;

    ShowMessageTask(CharSequence message, Activity activity, CharSequence title) {
        this.message = message;
        this.activity = activity;
        this.title = title;
    }

    public void run() {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }
}
