/*
 * Cancel handler for a win-history message dialog; a click only dismisses the dialog.
 */
package com.ui.user;

import android.view.View;

import com.ui.view.MessageDialog;

class WinHistoryCancelListener implements View.OnClickListener {

	final UserWinHistoryActivity activity;
	final MessageDialog dialog;
	
	WinHistoryCancelListener(UserWinHistoryActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
