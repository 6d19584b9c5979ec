/*
 * Confirm button of the logout dialog: it logs out through the activity first, then dismisses the
 * dialog.
 */
package com.ui.activity;

import android.view.View;

import com.ui.view.MessageDialog;

class SettingConfirmListener implements View.OnClickListener{
	@Override
	public void onClick(View v) {
		activity.logout();
		dialog.dismiss();
	}
	
	SettingConfirmListener(SettingActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	final SettingActivity activity;
	final MessageDialog dialog;
}
