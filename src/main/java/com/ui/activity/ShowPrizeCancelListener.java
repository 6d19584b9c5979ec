/*
 * Click handler that only dismisses the given dialog and leaves the show prize screen open.
 */
package com.ui.activity;

import android.view.View;

import com.ui.view.MessageDialog;

class ShowPrizeCancelListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
	ShowPrizeCancelListener(ShowPrizeActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	final ShowPrizeActivity activity;
	final MessageDialog dialog;
}
