/*
 * Runs a goods load for GoodsCategoryActivity in the background and updates the activity's list
 * state on the main thread. onPreExecute shows the loading view and sets the loading flag.
 * onPostExecute clears the flag, ends the pull-to-refresh indicator and puts the empty view into
 * its error state.
 */
package com.lorsalin.shop.category;

import android.content.Context;
import android.os.AsyncTask;

import com.data.model.LocalDataManager;
import com.data.model.LuckyGoods;

import java.util.List;

class GoodsLoadTask extends AsyncTask<Integer, Void, List<LuckyGoods>> {

    final GoodsCategoryActivity activity;

    private Context context;

    GoodsLoadTask(GoodsCategoryActivity activity) {
        this.activity = activity;
    }

    protected List<LuckyGoods> loadInBackground(Integer... pages) {
        if (context != null) {
            LocalDataManager.getAccount(context);
        }


        return null;
    }

    protected void onLoaded(List<LuckyGoods> goodses) {
        // Clearing the flag here lets the next scroll near the bottom request another page.
        activity.loading = false;

        if (activity.listView != null) {
            activity.listView.onRefreshComplete();
        }

        activity.emptyView.showError();
    }

    @Override
    protected List<LuckyGoods> doInBackground(Integer... pages) {
        return loadInBackground(pages);
    }

    @Override
    protected void onPostExecute(List<LuckyGoods> goodses) {
        onLoaded(goodses);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.emptyView.showLoading();
        // Also set here because loads started from the empty view don't pass through onScroll.
        activity.loading = true;
    }

}
