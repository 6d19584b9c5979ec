/*
 * Loads a show's detail in the background and hands it to the activity. When the activity has no
 * positive show id and fromGuid is set, it first takes the id of the first verified show among the
 * user's own shows. It then fetches the detail for the resulting id and passes it, possibly null,
 * to activity.showDetail.
 */
package com.ui.activity;

import android.os.AsyncTask;

import com.data.api.ShowDataManager;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.show.ShowDetailObj;
import com.data.model.show.UserShowObj;

import java.util.List;

class UserShowDetailLoadTask extends AsyncTask {

	final UserShowDetailActivity activity;

	UserShowDetailLoadTask(UserShowDetailActivity userShowDetailActivity) {
		activity = userShowDetailActivity;
	}

	protected ShowDetailObj loadDetail(Integer... params) {
		Account account = LocalDataManager.getAccount(activity);
		if (activity.showId <= 0 && activity.fromGuid) {
			List<UserShowObj> showList = ShowDataManager.getInstance().getMyShows(0, account, null);
			if (showList != null && !showList.isEmpty()) {
				for (UserShowObj show : showList) {
					// Unverified shows are skipped, so if none is verified, showId keeps its
					// non-positive value and the detail is still requested with it.
					if (show.status != UserShowObj.STATUS_VERIFY_PASS) {
						continue;
					} else {
						activity.showId = show.id;
						break;
					}
				}
			}
		}
		return ShowDataManager.getInstance().getShowDetail(account, activity.showId);
	}

	protected void showDetail(ShowDetailObj result) {
		activity.showDetail(result);
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadDetail();

	}

	@Override
	protected void onPostExecute(Object result) {

		showDetail((ShowDetailObj) result);

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
