/*
 * Loads the signed-in account's lucky numbers for one activity and period off the main thread and
 * pushes them into the owning screen. onPreExecute shows the activity's shared progress dialog,
 * doInBackground calls the API, and onPostExecute hides that dialog and then either fills the
 * adapter and cost display or reveals the error and contact views. The task reads and writes the
 * activity's progressDialog, numbers and numberAdapter fields directly.
 */
package com.ui.user;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.data.api.LuckyApiClient;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.util.BadgeHelper;

import java.util.List;

class CheckNumberLoadTask extends AsyncTask<Void, Void, List<String>> {

	final CheckNumberActivity activity;
	
	public CheckNumberLoadTask(CheckNumberActivity activity, String activityId, long periodId) {
		this.activity = activity;
		this.activityId = activityId;
		this.periodId = periodId;
	}
	
	private String activityId;
	private long periodId;
	
	protected List<String> fetchCheckNumbers(Void... params) {
		// Fetch lucky numbers.
		Account account = LocalDataManager.getAccount(activity);
		return LuckyApiClient.getInstance().
				getLuckyNumbers(account, activityId, periodId);
	}
	
	protected void showCheckNumbers(List<String> luckyNumbers) {
		// Results that arrive after the activity starts finishing are dropped without touching any
		// view.
		if (!activity.isFinishing()) {
			// Dismiss progress dialog first.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				BadgeHelper.dismissDialog(activity, activity.progressDialog);
				// Clearing the field lets the next task's onPreExecute build a fresh dialog.
				activity.progressDialog = null;
			}
			// Null and empty results both take the error branch.
			if (luckyNumbers != null && luckyNumbers.size() != 0) {
				activity.numbers = luckyNumbers;
				activity.numberAdapter.setItems(activity.numbers);
				activity.numberAdapter.notifyDataSetChanged();
				activity.showCost(activity.numbers.size());
			} else {
				activity.errorMessageView.setVisibility(View.VISIBLE);
				activity.contactUsView.setVisibility(View.VISIBLE);
			}
			super.onPostExecute(luckyNumbers);
		}
	}
	
	@Override
	protected List<String> doInBackground(Void... params) {
		return fetchCheckNumbers(params);
	}
	
	@Override
	protected void onPostExecute(List<String> result) {
		showCheckNumbers(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Show loading progress dialog.
		if (activity.progressDialog == null) {
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage(activity.getText(R.string.progress_dlg_loading));
		}
		BadgeHelper.showDialog(activity, activity.progressDialog);
	}
}
