/*
 * Handler bound to the given looper. It refreshes the status view's login state when it receives
 * message 1 and ignores all other messages.
 */
package com.ui.user;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UserStatusHandler extends Handler {
    final UserStatusView statusView;

    UserStatusHandler(UserStatusView statusView, Looper mainLooper) {
        super(mainLooper);
        this.statusView = statusView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            statusView.updateLoginState();
        }
    }
}
