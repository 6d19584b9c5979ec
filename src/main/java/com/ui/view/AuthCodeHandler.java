/*
 * Runs on the given looper and hands the seconds in arg1 of each message whose what is 1 to the
 * button's updateText; any other what is ignored.
 */
package com.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AuthCodeHandler extends Handler {

	final AuthCodeButton button;

	public AuthCodeHandler(AuthCodeButton button_, Looper looper) {
		super(looper);
		this.button = button_;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			int seconds = msg.arg1;
			button.updateText(seconds);
		}
	}

}
