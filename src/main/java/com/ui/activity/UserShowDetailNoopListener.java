/*
 * Click listener with an empty handler, so clicks on the view it is attached to trigger no action.
 */
package com.ui.activity;

import android.view.View;

class UserShowDetailNoopListener implements View.OnClickListener{

	final UserShowDetailActivity activity;
	
	UserShowDetailNoopListener(UserShowDetailActivity userShowDetailActivity) {
		activity = userShowDetailActivity;
	}

	@Override
	public void onClick(View v) {
		
	}

}
