/*
 * Sends user feedback to the server off the UI thread, then thanks the user and closes the
 * feedback screen. doInBackground reads the saved account for credentials and calls
 * ShopApi.feedback. onPostExecute then hands the response to showResult on the UI thread.
 */
package com.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;

class FeedBackSubmitTask extends AsyncTask<Void, Void, ApiResponse> {

	public FeedBackSubmitTask(UserFeedBackActivity addressEditActivity,
									String content, String contact) {
		activity = addressEditActivity;
		this.content = content;
		this.contact = contact;
	}

	@Override
	protected ApiResponse doInBackground(Void... params) {
		return submitFeedback(params);
	}
	
	protected ApiResponse submitFeedback(Void... params) {
		// Without a saved account both credentials stay null, and the feedback is still sent.
		String userId = null, token = null;
		Account account = LocalDataManager.getAccount(activity);
		if (account != null) {
			userId = account.getUserId();
			token = account.getToken();
		}
		return ShopApi.feedback(userId, token, content, contact);
	}
	

	@Override
	protected void onPostExecute(ApiResponse response) {
		showResult(response);
	}
	
	protected void showResult(ApiResponse response) {
		super.onPostExecute(response);
		// The toast and finish are skipped only if the activity is already finishing; the response
		// content is not inspected, so they run whatever the server returned.
		if (!activity.isFinishing()) {
			Toast.makeText(activity, R.string.feed_back_submit_toast,
					Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}

	String content;
	String contact;
	final UserFeedBackActivity activity;

}
