/*
 * Dialog button handler on the win-history screen that closes the dialog, opens the prize screen
 * for its order and records the click with the share-dialog analytics event.
 */
package com.ui.user;

import android.view.View;

import com.ui.view.MessageDialog;
import com.util.AnalyticsTracker;

class WinHistoryDetailListener implements View.OnClickListener {

	final UserWinHistoryActivity activity;
	final String orderId;
	final MessageDialog dialog;
	
	WinHistoryDetailListener(UserWinHistoryActivity activity, MessageDialog dialog, String orderId) {
		this.activity = activity;
		this.dialog = dialog;
		this.orderId = orderId;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.openPrize(orderId);
		AnalyticsTracker.trackShareDialogClick(activity);
	}
}
