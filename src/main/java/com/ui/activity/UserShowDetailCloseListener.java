/*
 * Closes the show detail screen by finishing its activity on click.
 */
package com.ui.activity;

import android.view.View;

class UserShowDetailCloseListener implements View.OnClickListener {

	final UserShowDetailActivity activity;

	UserShowDetailCloseListener(UserShowDetailActivity userShowDetailActivity) {
		activity = userShowDetailActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
