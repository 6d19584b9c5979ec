/*
 * Cancel-button handler for the prize dialog: a click only dismisses that dialog, leaving the
 * screen and any running task as they are.
 */
package com.ui.user;

import android.app.Dialog;
import android.view.View;

class PrizeDialogCancelListener implements View.OnClickListener {

	final WinPrizeAcceptSelectActivity activity;
	final Dialog dialog;
	
	PrizeDialogCancelListener(WinPrizeAcceptSelectActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
