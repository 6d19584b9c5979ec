/*
 * Confirm button handler: it starts the show submission through the activity, then dismisses the
 * dialog.
 */
package com.ui.activity;

import android.view.View;

import com.ui.view.MessageDialog;

class ShowPrizeConfirmListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		activity.submitShow();
		dialog.dismiss();
	}
	
	ShowPrizeConfirmListener(ShowPrizeActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	final ShowPrizeActivity activity;
	final MessageDialog dialog;
}
