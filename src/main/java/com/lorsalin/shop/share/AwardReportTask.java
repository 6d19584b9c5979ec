/*
 * Reports a shared award, identified by gid and term, to ShopApi for the locally stored account.
 * ShareManager.handleAwardUrl runs it after a successful share of an award link. It does nothing
 * when the manager has no saved context or no account is stored.
 */
package com.lorsalin.shop.share;

import android.os.AsyncTask;

import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;

class AwardReportTask extends AsyncTask<Void, Integer, Void> {
	
	final ShareManager manager;
	final String gid;
	final String term;

	AwardReportTask(ShareManager manager, String gid, String term) {
		this.manager = manager;
		this.gid = gid;
		this.term = term;
	}

	@Override
	protected Void doInBackground(Void... params) {
		if (manager.context != null) {
			Account account = LocalDataManager.getAccount(this.manager.context);
		    if (account != null) {
		        ShopApi.zeroShare(account.getUserId(), account.getToken(), gid, term);
		    }
		}

		return null;
	}

}
