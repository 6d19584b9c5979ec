/*
 * Starts the support contact from the pay tips screen by handing the activity to SupportHelper on
 * each click.
 */
package com.ui.activity;

import android.view.View;

import com.util.SupportHelper;

class UserPayTipsClickListener implements View.OnClickListener {

	final UserPayTipsActivity activity;
	
	UserPayTipsClickListener(UserPayTipsActivity userPayTipsActivity) {
		activity = userPayTipsActivity;
	}

	@Override
	public void onClick(View v) {
		SupportHelper.showQqSupport(activity);
	}

}
