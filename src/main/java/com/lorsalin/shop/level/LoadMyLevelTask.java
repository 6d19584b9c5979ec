/*
 * Loads the user's level summary in the background and hands it to MyLevelActivity. It shows the
 * loading state first. Without a stored account no request is made and the result is null. On a
 * successful response, the data cast to LevelInfo replaces the activity's levelInfo, fills the
 * header and refreshes the reward list.
 */
package com.lorsalin.shop.level;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;

class LoadMyLevelTask extends AsyncTask<Void, Void, ApiResponse> {

    final MyLevelActivity activity;

    LoadMyLevelTask(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.emptyView.showLoading();
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        ApiResponse resp = null;
        Account account = LocalDataManager.getAccount(activity);
        if (account != null) {
            resp = ShopApi.myLevel(account.getUserId(), account.getToken());
        }
        return resp;
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        // A null or failed response keeps the previous levelInfo.
        if (response != null && response.isSuccess()) {
            activity.levelInfo = (LevelInfo) response.data;
            activity.header.showLevelInfo(activity.levelInfo);
            activity.adapter.notifyDataSetChanged();
        }
        activity.emptyView.showError();
    }

}
