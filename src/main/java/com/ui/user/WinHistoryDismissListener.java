/*
 * Dismiss handler for a win-history message dialog that closes it with no other action.
 */
package com.ui.user;

import android.view.View;

import com.ui.view.MessageDialog;

class WinHistoryDismissListener implements View.OnClickListener {

	final UserWinHistoryActivity activity;
	final MessageDialog dialog;
	
	WinHistoryDismissListener(UserWinHistoryActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
