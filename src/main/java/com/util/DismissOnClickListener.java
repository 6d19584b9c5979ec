/*
 * Click handler that only dismisses its MessageDialog; showCallConfirm attaches it to the
 * cancel-labelled button.
 */
package com.util;

import android.view.View;

import com.ui.view.MessageDialog;

final class DismissOnClickListener implements View.OnClickListener {
	final MessageDialog dialog;

	DismissOnClickListener(MessageDialog dialog){
		this.dialog = dialog;
	}

	@Override public void onClick(View view) {
		dialog.dismiss();
	}
}
