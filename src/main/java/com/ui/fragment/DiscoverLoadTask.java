/*
 * Fetches discover content from ShopApi on a background thread, passing the stored account's user
 * id and token, or nulls when no account is saved. On the UI thread it replaces DiscoverFragment's
 * discoverList with the response data and refreshes the adapter.
 */
package com.ui.fragment;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.lorsalin.shop.cart.TipsManager;
import com.util.NetworkUtil;

import java.util.List;

class DiscoverLoadTask extends AsyncTask<Void, Void, ApiResponse> {
    final DiscoverFragment discoverFragment;

    DiscoverLoadTask(DiscoverFragment discoverFragment) {
        this.discoverFragment = discoverFragment;
    }

    protected ApiResponse loadInBackground(Void... params) {
        Account account = LocalDataManager.getAccount(discoverFragment.getContext());

        if (account != null) {
            return ShopApi.discovery(account.getUserId(), account.getToken());
        } else {
            return ShopApi.discovery(null, null);
        }
    }

    protected void onLoadFinished(ApiResponse response) {
        discoverFragment.listView.onRefreshComplete();

        // On failure the previous list stays. The network error is shown only when the fragment is
        // empty and offline.
        if (response != null && response.isSuccess()) {
            discoverFragment.discoverList.clear();
            discoverFragment.discoverList.addAll((List) response.data);
            discoverFragment.adapter.notifyDataSetChanged();
        } else if (discoverFragment.isEmpty() && !NetworkUtil.isNetworkConnected(discoverFragment.getContext())) {
            NetworkUtil.showNetworkError(discoverFragment.getContext());
        }

        // TipsManager is initialised after every load, successful or not, as long as the fragment
        // still has a context.
        if (discoverFragment.getContext() != null) {
            TipsManager.getInstance().init(discoverFragment.getContext());
        }
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return loadInBackground(params);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        onLoadFinished(response);
    }
}
