/*
 * Click handler that finishes the ReceiverInfoShowActivity it was built with, closing that screen
 * on any click.
 */
package com.lorsalin.shop.address;

import android.view.View;

class CloseClickListener extends Object implements View.OnClickListener {
	
	final ReceiverInfoShowActivity activity;

	/* member functions */
	CloseClickListener(ReceiverInfoShowActivity receiverInfoShowActivity) {
		super();
		this.activity = receiverInfoShowActivity;
	}// constructor

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
