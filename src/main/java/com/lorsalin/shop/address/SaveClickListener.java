/*
 * Click handler for the save dialog that submits the captured values through the activity and then
 * dismisses the dialog.
 */
package com.lorsalin.shop.address;

import android.view.View;

import com.ui.view.MessageDialog;

import java.util.Map;

class SaveClickListener extends Object implements View.OnClickListener {
	
	final Map values;
	final MessageDialog dialog;
	final ConfirmActivity activity;

	/* member functions */
	SaveClickListener(ConfirmActivity confirmActivity, Map values, MessageDialog dialog) {
		super();
		this.activity = confirmActivity;
		this.values = values;
		this.dialog = dialog;
	}// constructor

	@Override
	public void onClick(View v) {
		activity.submitReceiverInfo(values);
		dialog.dismiss();
	}

}
