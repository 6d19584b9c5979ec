/*
 * Click handler for the prize dialog option that starts a receive task with method 0, after
 * closing the dialog and cancelling any task the screen still has running.
 */
package com.ui.user;

import android.app.Dialog;
import android.view.View;

class PrizeDialogAcceptMethod0Listener implements View.OnClickListener {

	final WinPrizeAcceptSelectActivity activity;
	final Dialog dialog;
	
	PrizeDialogAcceptMethod0Listener(WinPrizeAcceptSelectActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		// Dismiss dialog first.
		dialog.dismiss();
		activity.cancelTask();
		// Any method other than 3 makes the task open the confirm screen on success.
		activity.loadTask = new PrizeReceiveTask(activity, activity, 
				activity.userGoodsHistory, 0);
		activity.loadTask.execute(new Void[0]);
	}
}
