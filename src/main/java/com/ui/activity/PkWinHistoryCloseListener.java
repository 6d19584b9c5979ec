/*
 * Click handler that finishes the PK win history activity, closing that screen.
 */
package com.ui.activity;

import android.view.View;

class PkWinHistoryCloseListener implements View.OnClickListener {
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
	PkWinHistoryCloseListener(PkWinHistoryActivity activity) {
		this.activity = activity;
	}
	
	final PkWinHistoryActivity activity;
}
