/*
 * A tap on the empty content view runs the same finish check as resume and focus, closing the
 * activity once the dialog is gone.
 */
package com.lorsalin.shop.share;

import android.view.View;

class ShareLayoutClickListener implements View.OnClickListener {
	final ShareActivity activity;
	
	ShareLayoutClickListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finishIfDialogClosed();
	}
	
}
