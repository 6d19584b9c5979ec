/*
 * Calls the show detail activity's showTips whenever it is run from a posted task.
 */
package com.ui.activity;

class UserShowDetailDelayRunnable implements Runnable {

	final UserShowDetailActivity activity;

	UserShowDetailDelayRunnable(UserShowDetailActivity userShowDetailActivity) {
		activity = userShowDetailActivity;
	}

	@Override
	public void run() {
		activity.showTips();
	}

}
