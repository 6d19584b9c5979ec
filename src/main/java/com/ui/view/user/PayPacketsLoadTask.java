/*
 * Requests the coupons available for the current purchase in the background and loads them into
 * PayPacketsActivity's adapter. doInBackground calls ShopApi.availableCoupons with the stored user
 * id and token, the type, the activity's buyList and its pageState. After a success, the adapter's
 * two lists are taken from pageState.coupons and pageState.usedCoupons, and a coupon may be
 * preselected.
 */
package com.ui.view.user;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.CouponLite;
import com.data.model.LocalDataManager;
import com.data.model.UserInfoHelper;

class PayPacketsLoadTask extends AsyncTask<Void, Void, ApiResponse> {

    int type;
    final PayPacketsActivity activity;
    public PayPacketsLoadTask(PayPacketsActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Returns null without a request when the account is missing or when its id or token is empty.
     */
    protected ApiResponse loadCoupons(Void... params) {
        ApiResponse res = null;
        Account account = LocalDataManager.getAccount(activity);
        if (account != null) {
            String uid = account.getUserId();
            String token = account.getToken();
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
                res = ShopApi.availableCoupons(uid, token, type, activity.buyList, activity.pageState);
            }
        }
        return res;
    }

    protected void showResult(ApiResponse result) {
        super.onPostExecute(result);
        activity.emptyView.showError();
        if (result != null && result.isSuccess()) {
            activity.couponAdapter.usablePackets = activity.pageState.coupons;
            activity.couponAdapter.unusablePackets = activity.pageState.usedCoupons;

            // A preselection happens only when nothing is selected yet and there are usable
            // coupons. A goodsId of 0 skips it; otherwise the loop keeps the last coupon whose id
            // equals goodsId.
            if(activity.selectedCoupon == null && activity.pageState.coupons.size() > 0){
                if(activity.goodsId != 0){
                    for(CouponLite c : activity.pageState.coupons){
                        if(c.id == activity.goodsId){
                            activity.selectedCoupon = c;
                        }
                    }
                }
            }
            activity.couponAdapter.notifyDataSetChanged();
        } else if(result != null && result.isUnauthorized()){
        	UserInfoHelper.processTokenInvalid(activity);
        }
        // Ends the pull-to-refresh state whatever the outcome.
        if(activity.contentList != null){
        	activity.contentList.onRefreshComplete();
        }
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return loadCoupons(params);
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
