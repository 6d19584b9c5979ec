/*
 * Loads the current user's show detail for the activity's goods id and term in the background,
 * then stores and binds it on the UI thread.
 */
package com.ui.activity;

import android.os.AsyncTask;
import android.widget.Toast;

import com.data.api.ShowDataManager;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.show.ShowDetailObj;
import com.idyyg.tokohemat.R;

class ShowDetailLoadTask extends
		AsyncTask<Void, Void, ShowDetailObj> {
	ShowDetailLoadTask(ShowPrizeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ShowDetailObj doInBackground(Void... params) {
		return fetchShowDetail(params);
	}
	
	protected ShowDetailObj fetchShowDetail(Void... params) {
		Account account = LocalDataManager.getAccount(activity);
		ShowDetailObj detail = null;
		// A goodsId or goodsTerm of -1, or no saved account, skips the request and yields null.
		if (account != null 
				&& activity.goodsTerm != -1 
				&& activity.goodsId != -1) {
			detail = ShowDataManager.getInstance().getMyShowDetail(
					account, activity.goodsId, activity.goodsTerm);
		}
		return detail;
	}

	@Override
	protected void onPostExecute(ShowDetailObj showDetail) {
		showDetail(showDetail);
	}
	
	protected void showDetail(ShowDetailObj showDetail) {
		// bindShowDetail also receives null, so it must cope with that; the failure toast follows
		// only in that case.
		activity.showDetail = showDetail;
		activity.bindShowDetail(showDetail);
		if (showDetail == null) {
			Toast.makeText(activity, R.string.get_show_prize_id_fail, Toast.LENGTH_SHORT).show();
		}
	}
	
	final ShowPrizeActivity activity;
}
