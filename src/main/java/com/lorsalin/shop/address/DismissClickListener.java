/*
 * Click handler that only dismisses the MessageDialog it was built with, leaving the confirm
 * screen as it is.
 */
package com.lorsalin.shop.address;

import android.view.View;

import com.ui.view.MessageDialog;

class DismissClickListener extends Object implements View.OnClickListener {
	
	final MessageDialog dialog;
	final ConfirmActivity activity;

	/* member functions */
	DismissClickListener(ConfirmActivity confirmActivity, MessageDialog dialog) {
		super();
		this.activity = confirmActivity;
		this.dialog = dialog;
	}// constructor

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
