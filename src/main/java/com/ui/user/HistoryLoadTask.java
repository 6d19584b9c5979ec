/*
 * Loads a page of the signed-in user's participation history for one HistoryTab in the background
 * and stores it in that tab. The tab counts as loading from construction until the result is
 * handled. Only the activity's current tab is pushed to the list adapter and the refresh view.
 */
package com.ui.user;

import android.text.TextUtils;
import android.view.View;

import com.data.api.ApiResponse;
import com.data.api.LuckyApiClient;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.UserGoodsHistory;
import com.data.model.UserInfoHelper;
import com.util.NetworkUtil;

import java.util.List;

/**
 * 参与历史列表
 *
 */
class HistoryLoadTask extends UserInfoHelper.ProgressedAsyncTask {
    final UserBuyHistoryActivity activity;
    private HistoryTab tab;
    private List<UserGoodsHistory> loadedGoods;

    public HistoryLoadTask(UserBuyHistoryActivity activity, HistoryTab tab) {
        super(activity, tab.needsReload, null);
        this.activity = activity;
        this.tab = tab;
        this.tab.loading = true;
    }

    /**
     * Without a stored account, or with an empty user id or token, no request is made and null is
     * returned, which onPostExecute treats as a failure.
     */
    protected ApiResponse loadGoods(Void... params) {
        ApiResponse response = null;
        Account account = LocalDataManager.getAccount(activity);
        if (account != null) {
            String userId = account.getUserId();
            String sign = account.getToken();
            if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(sign)) {
                loadedGoods = LuckyApiClient.getInstance().getMyActivities(tab, userId, sign);
                // The fetched list is wrapped in a new response with status 0 so it goes through
                // the shared result handling.
                response = new ApiResponse();
                response.data = loadedGoods;
                response.status = 0;
            }
        }
        return response;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return loadGoods(params);
    }

    @Override
    protected void onPreExecute() {
        activity.emptyView.showLoading();
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        super.onPostExecute(response);
        activity.emptyView.showError();
        if (response != null && response.isSuccess()) {
            // Appending adds the page to the existing list; otherwise the new page becomes the
            // tab's list.
            if (tab.appending) {
                tab.goods.addAll(loadedGoods);
            } else {
                tab.goods.clear();
                tab.goods = loadedGoods;
            }
            // An empty page sets totalCount to the number of rows already held; for example, 40
            // rows plus an empty page gives 40.
            if (loadedGoods.isEmpty()) {
                tab.totalCount = tab.goods.size();
            }
        } else {
            // An unauthorized response goes to token-invalid handling. Other failures show a
            // network error only when the device is offline and the empty hint is hidden.
            if (response != null && response.isUnauthorized()) {
                UserInfoHelper.processTokenInvalid(activity);
            } else {
                if (activity.emptyView.getVisibility() != View.VISIBLE &&
                        !NetworkUtil.isNetworkConnected(activity)) {
                    NetworkUtil.showNetworkError(activity);
                }
            }
        }
        activity.updateEmptyState();
        tab.loading = false;
        // A result for a tab the user has already left stays in that tab's data and leaves the
        // shared list untouched.
        if (tab != activity.historyLists[activity.currentTab]) {
            return;
        }
        activity.listAdapter.setGoods(tab.goods);
        activity.listAdapter.notifyDataSetChanged();
        if (activity.emptyView.getVisibility() != View.VISIBLE &&
                !NetworkUtil.isNetworkConnected(activity)) {
            NetworkUtil.showNetworkError(activity);
        }
        tab.needsReload = false;
        if (activity.contentList != null) {
            activity.contentList.onRefreshComplete();
        }
    }
}
