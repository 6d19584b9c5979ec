/*
 * Loads one tab's coupon page for MyPacketsActivity off the main thread and shows the result in
 * that tab's adapter and title. onPreExecute shows the loading state. doInBackground calls
 * ShopApi.myCoupons with the stored user id, the token and the tab's CouponPage, and onPostExecute
 * passes the response to showResult. The activity's pageStates and adapters arrays are shared
 * state indexed by tabIndex. After a success, the coupons and size read back from that same page
 * state are what the tab displays.
 */
package com.ui.view.user;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.data.api.ApiResponse;
import com.data.api.CouponPage;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.util.NetworkUtil;

class MyPacketsLoadTask extends AsyncTask<Void, Void, ApiResponse> {

    /**
     * Index into activity.pageStates and activity.adapters. A value of 0 gets the usable-tab title
     * and any other value gets the useless-tab title.
     */
    private int tabIndex;
    final MyPacketsActivity activity;
    public MyPacketsLoadTask(MyPacketsActivity activity, int index) {
        this.activity = activity;
        tabIndex = index;
    }

    /**
     * Returns null without calling the API when there is no stored account or when its user id or
     * token is empty. showResult then touches only the empty view, the refresh state and the
     * network hint.
     */
    protected ApiResponse loadPackets(Void... params) {
        ApiResponse res = null;
        Account account = LocalDataManager.getAccount(activity);
        if (account != null) {
            String uid = account.getUserId();
            String token = account.getToken();
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
                CouponPage pageState = ((MyPacketsActivity) activity).pageStates[tabIndex];
                res = ShopApi.myCoupons(uid, token, pageState);
            }
        }
        return res;
    }

    protected void showResult(ApiResponse result) {
        super.onPostExecute(result);
        activity.emptyView.showError();
        if (result != null && result.isSuccess()) {
            MyPacketsAdapter adapter = ((MyPacketsActivity) activity).adapters[tabIndex];
            CouponPage pageState = ((MyPacketsActivity) activity).pageStates[tabIndex];
            adapter.packets = pageState.coupons;
            adapter = ((MyPacketsActivity) activity).adapters[tabIndex];
            adapter.notifyDataSetChanged();
            int resId = tabIndex == 0 ? R.string.usefull_red_packets : R.string.useless_red_packets;
            // With a tab label X and a pageState.size of 3, the title becomes X(3).
            String tabTitle = String.format("%s(%s)", activity.getString(resId), pageState.size);
            activity.tabs.setTabTitle(tabIndex, tabTitle);
        }else if(result != null && result.isUnauthorized()){
        	// An unauthorized response is handed to UserInfoHelper for token handling instead of
        	// updating the list.
        	UserInfoHelper.processTokenInvalid(activity);
        }
        // Ends the pull-to-refresh state on every outcome, including a null result.
        if(activity.contentList != null){
        	activity.contentList.onRefreshComplete();
        }
        // The network error hint appears only when the device is offline and the empty view is not
        // already visible, so the two messages do not show together.
        if (!NetworkUtil.isNetworkConnected(activity) && activity.emptyView.getVisibility() != View.VISIBLE){
        	NetworkUtil.showNetworkError(activity);
        }
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return loadPackets(params);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        activity.emptyView.showLoading();
    }
}
