/*
 * Handles dialog actions for the show detail screen: confirming reloads the detail through the
 * activity, while cancel and dismiss do nothing.
 */
package com.ui.activity;

import com.ui.view.DialogActionListener;

class UserShowDetailViewListener implements DialogActionListener{

	final UserShowDetailActivity activity;
	
	UserShowDetailViewListener(UserShowDetailActivity userShowDetailActivity) {
		activity = userShowDetailActivity;
	}

	@Override
	public void onCancel() {
		
	}

	@Override
	public void onConfirm() {
		activity.loadDetail();
	}

	@Override
	public void onDismiss() {
		
	}

}
