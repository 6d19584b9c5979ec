/*
 * Click handler for a buy dialog button: it closes the dialog, opens the goods detail screen, then
 * finishes the buy activity.
 */
package com.ui.activity;

import android.view.View;

import com.ui.view.MessageDialog;

class BuyDismissListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.openGoodsDetail();
		activity.finish();
	}
	
	BuyDismissListener(BuyActivity activity, MessageDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	final BuyActivity activity;
	final MessageDialog dialog;
}
