/*
 * Dismisses the MessageDialog it was built with whenever the view it is attached to is clicked.
 */
package com.ui.activity;

import android.view.View;

import com.ui.view.MessageDialog;

class BuyDialogDismissListener implements View.OnClickListener{

	final MessageDialog dialog;
	final BuyActivity activity;
	
	BuyDialogDismissListener(BuyActivity buyActivity, MessageDialog msgDialog) {
		activity = buyActivity;
		dialog = msgDialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
}
