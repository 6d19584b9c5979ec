/*
 * Click handler that opens the logout dialog, but only while the settings activity is not already
 * logged out.
 */
package com.ui.activity;

import android.view.View;

class SettingActionListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		if (!activity.loggedOut) {
			activity.showLogoutDialog();
		}
	}
	
	SettingActionListener(SettingActivity activity) {
		this.activity = activity;
	}
	
	final SettingActivity activity;
}
