/*
 * Click handler that dismisses the dialog and makes no other change to the show prize screen.
 */
package com.ui.activity;

import android.view.View;

import com.ui.view.MessageDialog;

class ShowPrizeDismissListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
	ShowPrizeDismissListener(ShowPrizeActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	final ShowPrizeActivity activity;
	final MessageDialog dialog;
}
