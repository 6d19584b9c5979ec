/*
 * Click handler that closes the settings screen by finishing the activity.
 */
package com.ui.activity;

import android.view.View;

class SettingCloseListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	SettingCloseListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	final SettingActivity activity;
}
