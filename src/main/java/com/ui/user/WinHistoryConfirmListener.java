package com.ui.user;

import android.view.View;

import com.ui.view.MessageDialog;

/**
 * Confirms an order change from the message dialog.
 */
class WinHistoryConfirmListener implements View.OnClickListener {

	final UserWinHistoryActivity activity;
	final String orderId;
	final boolean refresh;
	final MessageDialog dialog;
	
	WinHistoryConfirmListener(UserWinHistoryActivity activity, String orderId, 
			boolean refresh, MessageDialog dialog) {
		this.activity = activity;
		this.orderId = orderId;
		this.refresh = refresh;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// The request starts before the dialog closes; refresh is passed on to confirmReceipt.
		activity.confirmReceipt(orderId, refresh);
		dialog.dismiss();
	}
}
