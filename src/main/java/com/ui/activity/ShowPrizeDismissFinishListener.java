/*
 * Click handler that dismisses the dialog and then finishes the show prize activity.
 */
package com.ui.activity;

import android.view.View;

import com.ui.view.MessageDialog;

class ShowPrizeDismissFinishListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
	
	ShowPrizeDismissFinishListener(ShowPrizeActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	final ShowPrizeActivity activity;
	final MessageDialog dialog;
}
