/*
 * Dialog button handler that passes the fixed command string to CommandUtil.handleCommand, then
 * dismisses the dialog and finishes the settings activity.
 */
package com.ui.activity;

import android.view.View;

import com.lorsalin.shop.message.CommandUtil;
import com.ui.view.MessageDialog;

class SettingSendMessageListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		CommandUtil.handleCommand(activity, "0#");
		dialog.dismiss();
		activity.finish();
	}
	
	SettingSendMessageListener(SettingActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	final SettingActivity activity;
	final MessageDialog dialog;
}
