/*
 * On dismissal, cancels the dialog's image-load and verify tasks so neither updates a closed
 * dialog.
 */
package com.ui.view;

import android.content.DialogInterface;

class ImageCodeDismissListener implements DialogInterface.OnDismissListener {

	final ImageCodeDialog owner;

	ImageCodeDismissListener(ImageCodeDialog owner_) {
		this.owner = owner_;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.cancelLoadCode();
		owner.cancelVerify();
	}

}
