/*
 * Opens UserPayTipsActivity from the buy screen through IntentUtil's clear-top start whenever the
 * view is clicked.
 */
package com.ui.activity;

import android.view.View;

import com.util.IntentUtil;

class BuyPayTipsListener implements View.OnClickListener {

	final BuyActivity activity;
	
	BuyPayTipsListener(BuyActivity buyActivity) {
		activity = buyActivity;
	}

	@Override
	public void onClick(View v) {
		IntentUtil.startActivityClearTop(activity, UserPayTipsActivity.class);
	}

}
