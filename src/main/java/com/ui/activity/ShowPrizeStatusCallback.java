/*
 * Reacts to the states of a show submission: onSuccess opens a loading dialog, and onFailure and
 * onComplete each dismiss it with a toast.
 */
package com.ui.activity;

import android.widget.Toast;

import com.idyyg.tokohemat.R;
import com.lantemex.StateListener;
import com.ui.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

class ShowPrizeStatusCallback implements StateListener {
	@Override
	public void onSuccess() {
		// The dialog is created only here, so onFailure and onComplete need onSuccess to have run
		// first, or progressDialog is null.
		progressDialog = new LoadingDialog(activity);
		progressDialog.setMessage(activity.getString(R.string.show_prize_ongoing));
		progressDialog.show();
	}

	@Override
	public void onFailure() {
		progressDialog.dismiss();
		Toast.makeText(activity, R.string.show_prize_success, Toast.LENGTH_SHORT).show();
		// removedUrls is copied so the delete task works on a snapshot; result code 65281 goes
		// back to the calling activity.
		List<String> list = new ArrayList<String>();
		list.addAll(activity.removedUrls);
		new ShowPrizeDeleteTask(activity, list).execute();
		activity.setResult(65281);
		activity.finish();
	}
	
	ShowPrizeStatusCallback(ShowPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete() {
		Toast.makeText(activity, R.string.show_prize_fail, Toast.LENGTH_SHORT).show();
		progressDialog.dismiss();
	}
	
	private LoadingDialog progressDialog;
	final ShowPrizeActivity activity;

}
