/*
 * Loads one page of winners for the history screen's goods id in the background and merges it into
 * the screen's list. doInBackground reads the page and the page listener, so set both before
 * execute. The page listener receives paging data from the API client.
 */
package com.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.data.api.LuckyApiClient;
import com.data.api.PageListener;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.Revealed;
import com.util.NetworkUtil;

import java.util.List;

class RevealedLoadTask extends AsyncTask<Void, Void, List<Revealed>> {

    private int page = 0;

    private PageListener pageListener;

    final LuckyHistoryActivity activity;

    RevealedLoadTask(LuckyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected List<Revealed> doInBackground(Void... params) {
        Account account = LocalDataManager.getAccount(activity);
        return LuckyApiClient.getInstance().getGroupWinnersPage(account, activity.goodsId, page, pageListener);
    }

    @Override
    protected void onPostExecute(List<Revealed> revealeds) {
        activity.emptyView.hide();
        if (revealeds != null && !revealeds.isEmpty()) {
            // A page of 1 or less replaces the list, as after a pull down; later pages are
            // appended to it.
            if (page <= 1) {
                activity.revealedList = revealeds;
            } else {
                activity.revealedList.addAll(revealeds);
            }

            // When the reported offset is non-zero and equals the number of entries held, the
            // footer shows the end state; an offset of 40 with 40 entries stops paging.
            if (activity.pageOffset != 0 && activity.pageOffset == activity.revealedList.size()) {
                activity.footer.showEnd();
            } else {
                activity.footer.showLoading();
            }
        }

        // The adapter is refreshed and the pull indicator closed even when nothing new arrived.
        if (activity.adapter != null) {
            activity.adapter.setItems(activity.revealedList);
            activity.adapter.notifyDataSetChanged();
        }

        if (activity.listView != null) {
            activity.listView.onRefreshComplete();
        }

        // An empty result with no network connection shows the network error, unless the empty
        // view is still visible.
        if ((revealeds == null || revealeds.isEmpty()) && !NetworkUtil.isNetworkConnected(activity)
                && activity.emptyView.getVisibility() != View.VISIBLE) {
            NetworkUtil.showNetworkError(activity);
        }
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }


}
