/*
 * Close-button handler for the prize dialog; a click only dismisses the dialog and starts no task.
 */
package com.ui.user;

import android.app.Dialog;
import android.view.View;

class PrizeDialogCloseListener implements View.OnClickListener {

	final WinPrizeAcceptSelectActivity activity;
	final Dialog dialog;
	
	PrizeDialogCloseListener(WinPrizeAcceptSelectActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
