/*
 * Runs CountdownGoodsView's countdown ticks on the thread that created the view: message 1 updates
 * the left timer and message 2 the right, each setting 28sp text from formatCountdown, which also
 * posts the next tick.
 */
package com.ui.view;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;

class CountdownHandler2 extends Handler {
	

	final CountdownGoodsView wrapperView;
	

	CountdownHandler2(CountdownGoodsView wrapperView) {
		super();
		this.wrapperView = wrapperView;
	}

	@Override
	public void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 1:
			if (null != wrapperView.timeText1) {
				wrapperView.timeText1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
				wrapperView.timeText1.setText(wrapperView.formatCountdown(1, wrapperView.goods1));
			}
			break;
		case 2:
			if (null != wrapperView.timeText2) {
				wrapperView.timeText2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
				wrapperView.timeText2.setText(wrapperView.formatCountdown(2, wrapperView.goods2));
			}
			break;
		default:
			break;
		}
		
		super.handleMessage(msg);
	}
}
