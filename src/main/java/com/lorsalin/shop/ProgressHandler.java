/*
 * Auto-advances the splash pager: each message shows page arg1 and schedules the next page 3000 ms
 * later. Once arg1 reaches the page count, it posts the jump and turns off the first-run splash.
 */
package com.lorsalin.shop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.util.AppPrefs;

class ProgressHandler extends Handler {
	private final LoadingActivity activity;

	ProgressHandler(LoadingActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        if (activity.splashPager != null) {
            // With three pages, arg1 values 0, 1 and 2 move the pager, and arg1 3 ends the
            // sequence.
            if (msg.arg1 < activity.splashAdapter.getCount()) {
                activity.splashPager.setCurrentItem(msg.arg1, true);

                Message msgNext = obtainMessage(1);
                msgNext.arg1 = msg.arg1 + 1;
                sendMessageDelayed(msgNext, 3000);
            } else {
                activity.postJump(0);
                AppPrefs.disableSplashOnFirstRun(activity);
            }
        }
    }

}
