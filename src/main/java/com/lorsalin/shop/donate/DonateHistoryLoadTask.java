/*
 * Fetches one page of donation transactions for the stored account off the main thread and merges
 * it into the activity's records. onPreExecute shows the loading state, and doInBackground calls
 * the API with a page size of 24. onPostExecute ends the pull-to-refresh, then either appends the
 * page or replaces the whole list depending on append, and notifies the adapter.
 */
package com.lorsalin.shop.donate;

import android.os.AsyncTask;

import com.data.api.LuckyApiClient;
import com.data.model.Account;
import com.data.model.LocalDataManager;

import java.util.List;

class DonateHistoryLoadTask extends AsyncTask<Void, Void, List<DonateRecord>> {

    final DonateHistoryActivity activity;
    
    private int page;

    private boolean append;


    public DonateHistoryLoadTask(DonateHistoryActivity activity, int page, boolean append) {
        this.activity = activity;
    
        this.page = page;
        this.append = append;
    }

    @Override
    protected List<DonateRecord> doInBackground(Void... params) {
        Account account = LocalDataManager.getAccount(activity);
        return LuckyApiClient.getInstance().getTransactions(account, 24,
                page);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.emptyView.showLoading();
    }

    @Override
    protected void onPostExecute(List<DonateRecord> list) {
        super.onPostExecute(list);
        activity.listView.onRefreshComplete();
        // A null list leaves the current records and the adapter untouched.
        if (list != null) {
            if (append) {
                activity.records.addAll(list);
            } else {
                activity.records = list;
            }
            activity.adapter.notifyDataSetChanged();
        }
        activity.emptyView.showError();
    }

}
