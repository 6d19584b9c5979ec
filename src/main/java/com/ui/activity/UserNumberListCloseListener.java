/*
 * Click handler that closes the user number list screen by finishing its activity.
 */
package com.ui.activity;

import android.view.View;

class UserNumberListCloseListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	UserNumberListCloseListener(UserNumberListActivity activity) {
		this.activity = activity;
	}
	
	final UserNumberListActivity activity;
}
