/*
 * Click handler that closes the feedback screen by finishing the activity.
 */
package com.ui.activity;

import android.view.View;

class UserFeedBackCloseListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	UserFeedBackCloseListener(UserFeedBackActivity activity) {
		this.activity = activity;
	}
	
	final UserFeedBackActivity activity;
}
