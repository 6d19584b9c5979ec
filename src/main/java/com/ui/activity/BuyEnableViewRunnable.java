/*
 * Re-enables the stored view when run; BuyClickListener posts it one second after disabling the
 * buy button.
 */
package com.ui.activity;

import android.view.View;

class BuyEnableViewRunnable implements Runnable{

	final BuyClickListener listener;
	final View view;
	
	BuyEnableViewRunnable(BuyClickListener buyClickListener, View v) {
		listener = buyClickListener;
		view = v;
	}

	@Override
	public void run() {
		view.setEnabled(true);
	}

}
