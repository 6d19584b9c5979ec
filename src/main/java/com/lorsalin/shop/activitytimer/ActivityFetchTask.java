/*
 * Fetches the current activity off the main thread. Back on the main thread, it starts the
 * activity's countdown in the shared remaining-time cache and then hands the info to the view. A
 * failed or empty response passes null to the view, which hides it.
 */
package com.lorsalin.shop.activitytimer;

import android.content.Context;
import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.cache.RemainingTimeCache;
import com.data.model.Account;
import com.data.model.LocalDataManager;

class ActivityFetchTask extends AsyncTask<Void, Void, ApiResponse> {
    final ActivityTimeView view;
    private Context context;

    public ActivityFetchTask(ActivityTimeView view, Context context) {
        this.view = view;
        this.context = context;
    }

    protected ApiResponse doFetch(Void... params) {
        Account account = LocalDataManager.getAccount(context);
        // Without a saved account the request is still made, with a null user id and token.
        return account != null ? ShopApi.zeroFresh(account.getUserId(), account.getToken()) : ShopApi.zeroFresh(null, null);
    }

    protected void handleResult(ApiResponse response) {
        if (response != null && response.isSuccess() && response.data != null) {
            ActivityInfo2 info = (ActivityInfo2) response.data;
            if (info.status != 1) {
                // remainTs is in seconds and the cache takes milliseconds, so 90 becomes 90000. A
                // status of 1 starts the timer at 0 instead.
                RemainingTimeCache.getInstance().startTimer(info.getKey(), info.remainTs * 1000);
            } else {
                RemainingTimeCache.getInstance().startTimer(info.getKey(), 0);
            }
            // The cache timer must be started before setInfo, because setInfo reads the remaining
            // time from the cache at once to pick the status text.
            view.setInfo(info);
        } else {
            view.setInfo(null);
        }
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return doFetch(params);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        handleResult(result);
    }
}
