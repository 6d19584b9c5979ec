/*
 * Closes the pay tips screen by finishing its activity when the bound view is clicked.
 */
package com.ui.activity;

import android.view.View;

class UserPayTipsCloseListener implements View.OnClickListener {

	final UserPayTipsActivity activity;
	
	UserPayTipsCloseListener(UserPayTipsActivity userPayTipsActivity) {
		activity = userPayTipsActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
