/*
 * Fetches hot keywords from ShopApi on a background thread. It passes the stored account's user id
 * and token, or nulls when there is no account. On the UI thread it appends a successful result to
 * activity.hotWords and pushes the list into both hot-word views.
 */
package com.lorsalin.shop.search;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;

import java.util.List;

class HotWordsTask extends AsyncTask<Void, Void, ApiResponse> {
    final SearchActivity activity;

    HotWordsTask(SearchActivity activity) {
        this.activity = activity;
    }

    protected ApiResponse queryHotWords(Void... params) {
        Account account = LocalDataManager.getAccount(activity);
        if (account != null) {
            return ShopApi.hotKeys(account.getUserId(), account.getToken());
        } else {
            return ShopApi.hotKeys(null, null);
        }
    }

    protected void onHotWordsLoaded(ApiResponse response) {
        if (null != response&&response.isSuccess()) {
            // Appends rather than replaces. The list starts empty and initViews loads it once.
            activity.hotWords.addAll((List<String>) response.data);
        }
        // These steps run even on failure, so both views are set with whatever the list holds,
        // possibly nothing.
        activity.refreshViews();
        activity.hotWordHorizontal.setWords(activity.hotWords);
        activity.hotWordVertical.setWords(activity.hotWords);
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return queryHotWords(params);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        onHotWordsLoaded(response);
    }
}
