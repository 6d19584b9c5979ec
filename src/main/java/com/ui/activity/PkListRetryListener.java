/*
 * Click handler for the PK list's retry button, which opens the intro dialog instead of reloading
 * directly.
 */
package com.ui.activity;

import android.view.View;

class PkListRetryListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		activity.showIntroDialog();
	}
	
	PkListRetryListener(PkListActivity activity) {
		this.activity = activity;
	}
	
	final PkListActivity activity;
}
