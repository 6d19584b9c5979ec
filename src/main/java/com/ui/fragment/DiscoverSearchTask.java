/*
 * Sends a keyword search through ShopApi on a background thread. Only when the response succeeds
 * does it reload the discover list through DiscoverFragment.loadData; the search response itself
 * is not displayed.
 */
package com.ui.fragment;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;

class DiscoverSearchTask extends AsyncTask<Void, Void, ApiResponse> {
    final DiscoverFragment discoverFragment;
    private String keyword;

    public DiscoverSearchTask(DiscoverFragment discoverFragment, String keyword) {
        this.discoverFragment = discoverFragment;
        this.keyword = keyword;
    }

    protected ApiResponse searchInBackground(Void... params) {
        ApiResponse response = null;

        // With no context or no saved account, no request is made, and the resulting null makes
        // onSearchFinished do nothing.
        if (discoverFragment.getContext() != null) {
            Account account = LocalDataManager.getAccount(discoverFragment.getContext());
            if (account != null) {
                response = ShopApi.search(account.getUserId(), account.getToken(), keyword);
            }
        }

        return response;
    }

    protected void onSearchFinished(ApiResponse response) {
        if (response != null && response.isSuccess()) {
            discoverFragment.loadData();
        }
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return searchInBackground(params);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        onSearchFinished(response);
    }
}
