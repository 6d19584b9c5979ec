/*
 * Closes the show list screen by finishing its activity when the bound view is clicked.
 */
package com.ui.activity;

import android.view.View;

class UserShowListCloseListener implements View.OnClickListener {

	final UserShowListActivity activity;
	
	UserShowListCloseListener(UserShowListActivity userShowListActivity) {
		activity = userShowListActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
