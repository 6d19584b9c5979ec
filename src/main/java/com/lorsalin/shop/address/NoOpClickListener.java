/*
 * Click handler whose onClick is empty, so a click on its view triggers no action.
 */
package com.lorsalin.shop.address;

import android.view.View;

class NoOpClickListener extends Object implements View.OnClickListener {
	
	final ReceiverInfoShowActivity activity;

	/* member functions */
	NoOpClickListener(ReceiverInfoShowActivity receiverInfoShowActivity) {
		super();
		this.activity = receiverInfoShowActivity;
	}// constructor

	@Override
	public void onClick(View v) {

	}

}
