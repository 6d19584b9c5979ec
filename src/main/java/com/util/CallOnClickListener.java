/*
 * Click handler for a MessageDialog button: it closes the dialog, then calls the stored number
 * through SupportHelper.callPhone. showCallConfirm attaches it.
 */
package com.util;

import android.content.Context;
import android.view.View;

import com.ui.view.MessageDialog;

final class CallOnClickListener implements View.OnClickListener {
	final MessageDialog dialog;
	final Context context;
	final String phoneNumber;

	CallOnClickListener(MessageDialog dialog, Context context, String phone){
		this.dialog = dialog;
		this.context = context;
		this.phoneNumber = phone;
	}

	@Override public void onClick(View view) {
		dialog.dismiss();
		SupportHelper.callPhone(context, phoneNumber);
	}
}
