/*
 * Dispatches messages on the given looper to the main activity: 3841 shows the detail dialog with
 * msg.obj as a String, 3842 opens the prize tips, and other codes are ignored.
 */
package com.lorsalin.shop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainMessageHandler extends Handler {
    private final MainActivity activity;

    MainMessageHandler(MainActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (3841 == msg.what) {
            activity.showDetailDialog((String) msg.obj);
        } else if (3842 == msg.what) {
            activity.openPrizeTips();
        }
    }
}
