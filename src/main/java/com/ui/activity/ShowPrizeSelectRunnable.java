/*
 * Runnable that marks the activity's verifyCommentView as selected when run.
 */
package com.ui.activity;

class ShowPrizeSelectRunnable implements Runnable {
	@Override
	public void run() {
		activity.verifyCommentView.setSelected(true);
	}
	
	ShowPrizeSelectRunnable(ShowPrizeActivity activity) {
		this.activity = activity;
	}
	
	final ShowPrizeActivity activity;
}
