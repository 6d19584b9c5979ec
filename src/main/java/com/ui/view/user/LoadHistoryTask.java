/*
 * Loads one page of a user's buy history off the main thread and merges it into
 * UserBuyHistoryView. doInBackground reads the stored account's id and token, if any, and asks
 * LuckyApiClient for that page of parent.uid's history, passing the PageListener along.
 * onPostExecute hands the list to onLoaded, which replaces the records for page 1 or below and
 * appends them otherwise, then feeds the adapter and ends the pull-to-refresh. setPage and
 * setListener must be called before execute to take effect.
 */
package com.ui.view.user;

import android.os.AsyncTask;
import android.view.View;

import com.data.api.LuckyApiClient;
import com.data.api.PageListener;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.UserGoodsHistory;
import com.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

class LoadHistoryTask extends AsyncTask<Void, Void, List<UserGoodsHistory>> {
            final UserBuyHistoryView parent;

            LoadHistoryTask(UserBuyHistoryView parent) {
                this.parent = parent;
            }

            /**
             * Defaults to 0; a value of 1 or below replaces the records, and a larger value
             * appends to them.
             */
            private int page = 0;

            private PageListener listener;

            protected List<UserGoodsHistory> loadInBackground(Void... args) {
                // Both stay null when no account is stored, and are passed to the API call as
                // null.
                String uid = null;
                String token = null;

                Account account = LocalDataManager
                        .getAccount(this.parent.getContext());
                if (account != null) {
                    uid = account.getUserId();
                    token = account.getToken();
                }
                List<UserGoodsHistory> res = LuckyApiClient
                        .getInstance()
                        .getUserHistory(uid, token, page, this.parent.uid, listener);
                return res;
            }

            public void setPage(int page) {
                this.page = page;
            }

            public void setListener(PageListener listener) {
                this.listener = listener;
            }

            @Override
            protected void onPreExecute() {
                this.parent.emptyView.showLoading();
            }

            /**
             * Runs on the main thread with the background result. A null or empty result leaves
             * records unchanged. A network error is shown only when the empty view is not visible
             * and there is no connection.
             */
            protected void onLoaded(List<UserGoodsHistory> result) {
                super.onPostExecute(result);
                this.parent.emptyView.showError();
                if (result != null && !result.isEmpty()) {

                    // Ensures addAll has a list when the first load is already beyond page 1.
                    if (this.parent.records == null) {
                        this.parent.records = new ArrayList<UserGoodsHistory>();
                    }
                    if (this.page <= 1) {
                        this.parent.records = result;
                    } else {
                        this.parent.records.addAll(result);
                    }
                    // The adapter is created here if the view does not have one yet.
                    if (this.parent.adapter == null) {
                        this.parent.adapter = new HistoryAdapter(this.parent);
                    }
                    this.parent.adapter.setItems(this.parent.records);
                    this.parent.adapter.notifyDataSetChanged();
                } else if(this.parent.emptyView.getVisibility() != View.VISIBLE
                        && !NetworkUtil.isNetworkConnected(parent.getContext())){
                    NetworkUtil.showNetworkError(this.parent.getContext());
                }
                // Signalled whether or not data arrived, so the pull indicator always stops.
                if(this.parent.listView != null){
                    this.parent.listView.onRefreshComplete();
                }
            }

            @Override
            protected List<UserGoodsHistory> doInBackground(Void... arg0) {
                return loadInBackground(arg0);
            }

            @Override
            protected void onPostExecute(List<UserGoodsHistory> result) {
                onLoaded(result);
            }
}
