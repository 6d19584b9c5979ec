/*
 * Deletes the given remote files in the background through ImageUploader, then removes the same
 * ids from the activity's removedUrls on the UI thread. Only the entries handed to this task are
 * cleared, so the list passed in should not change while the task runs.
 */
package com.ui.activity;

import android.os.AsyncTask;

import com.lantemex.ImageUploader;

import java.util.List;

class ShowPrizeDeleteTask extends AsyncTask<Void, Void, Void> {
	private List<String> selectedIds;

	public ShowPrizeDeleteTask(ShowPrizeActivity ShowPrizeActivity,
			List<String> selectedIds) {
		activity = ShowPrizeActivity;
		this.selectedIds = selectedIds;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return deleteSelected(params);
	}
	
	protected Void deleteSelected(Void... params) {
		ImageUploader.deleteRemoteFiles(activity, selectedIds);
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		removeDeleted(result);
	}
	
	protected void removeDeleted(Void result) {
		activity.removedUrls.removeAll(selectedIds);
	}
	
	final ShowPrizeActivity activity;
}
