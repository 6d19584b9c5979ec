/*
 * Click handler that only dismisses the dialog it was built with, leaving the PkListActivity open.
 */
package com.ui.activity;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener2 implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
	
	DialogDismissListener2(PkListActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	final PkListActivity activity;
	final Dialog dialog;
}
