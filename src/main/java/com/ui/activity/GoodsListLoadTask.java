/*
 * Loads goods for a set of ids through the shop API and appends them to the goods list screen,
 * showing the empty view as a loading state while the request runs.
 */
package com.ui.activity;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;

import java.util.List;

class GoodsListLoadTask extends AsyncTask<Void, Void, ApiResponse> {

    final GoodsListActivity activity;

    /**
     * Ids passed unchanged to the request.
     */
    private String[] ids;

    GoodsListLoadTask(GoodsListActivity activity, String[] ids) {
        this.activity = activity;
        this.ids = ids;
    }

    @Override
    protected void onPreExecute() {
        activity.emptyView.show();
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        ApiResponse response = null;
        Account account = LocalDataManager.getAccount(activity);
        if (account != null) {
            response = ShopApi.goodsByTids(account.getUserId(), account.getToken(), ids);
        } else {
            // Without a stored account the same request is sent with a null user id and token.
            response = ShopApi.goodsByTids(null, null, ids);
        }
        return response;
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        activity.emptyView.hide();
        if (response != null) {
            if (response.isSuccess()) {
                List goodsList = (List) response.data;
                // Results are appended rather than replacing what is there, so repeated runs add
                // to the list; a failed or null response leaves the list as it was.
                activity.goods.addAll(goodsList);
                activity.goodsAdapter.setGoods(activity.goods);
            }
        }
    }

}
