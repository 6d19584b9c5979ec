/*
 * Fetches one page of join records for a goods id in the background and merges it into the detail
 * activity's records. It then updates the header's empty flag, the load-more footer and the list.
 * setPage and setQuery must be called before execute to use a page or query other than the
 * defaults.
 */
package com.ui.activity;

import android.os.AsyncTask;
import android.view.View;

import com.data.api.LuckyApiClient;
import com.data.api.PageListener;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.RecordsInfo;
import com.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

class RecordsLoadTask extends AsyncTask<Integer, Integer, List<RecordsInfo>> {
    final LuckyItemDetailActivity activity;

    private String goodsId;
    /**
     * Defaults to 0; pages 0 and 1 both replace the list, and higher pages append to it.
     */
    private int page = 0;
    private PageListener query;

    public RecordsLoadTask(LuckyItemDetailActivity activity, String goodsId) {
        this.activity = activity;
        this.goodsId = goodsId;
    }

    protected List<RecordsInfo> loadRecords(Integer... type) {
        Account account = LocalDataManager.getAccount(activity);
        List<RecordsInfo> recordsInfoList = LuckyApiClient.getInstance().getActivityRecords(account, goodsId, page, query);
        return recordsInfoList;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setQuery(PageListener query) {
        this.query = query;
    }

    protected void showRecords(List<RecordsInfo> recordsInfos) {
        if (1 >= page) {
            // For an empty non-null result, activity.records is this same list, so it also gets
            // the placeholder added below.
            activity.records = recordsInfos;
            if (recordsInfos == null || recordsInfos.isEmpty()) {
                if (recordsInfos == null) {
                    recordsInfos = new ArrayList<RecordsInfo>();
                }
                // A blank record is added so the list shows one row while the header is marked
                // empty.
                RecordsInfo empty = new RecordsInfo();
                recordsInfos.add(empty);
                activity.listAdapter.setRecords(recordsInfos);
                activity.listAdapter.notifyDataSetChanged();
                activity.headerView.setEmpty(true);
            } else {
                activity.headerView.setEmpty(false);
            }
        } else {
            activity.records.addAll(recordsInfos);
        }

        activity.removeDuplicateRecords();

        if (!NetworkUtil.isNetworkConnected(activity) && View.VISIBLE != activity.emptyView.getVisibility()) {
            NetworkUtil.showNetworkError(activity);
        } else if (activity.records.size() == activity.sessionFlag && 0 != activity.sessionFlag) {
            activity.loadMoreFooter.showEnd();
        } else {
            activity.loadMoreFooter.showMore();
        }

        if (activity.listAdapter != null) {
            activity.listAdapter.setRecords(activity.records);
            activity.listAdapter.notifyDataSetChanged();
        }

        if (activity.listView != null) {
            activity.listView.onRefreshComplete();
        }

        super.onPostExecute(recordsInfos);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected List<RecordsInfo> doInBackground(Integer... type) {
        return loadRecords(type);
    }

    @Override
    protected void onPostExecute(List<RecordsInfo> recordsInfos) {
        showRecords(recordsInfos);
    }
}
