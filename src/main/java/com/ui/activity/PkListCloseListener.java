/*
 * Click handler that closes the PK list screen by finishing its activity.
 */
package com.ui.activity;

import android.view.View;

class PkListCloseListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	PkListCloseListener(PkListActivity activity) {
		this.activity = activity;
	}
	
	final PkListActivity activity;
}
