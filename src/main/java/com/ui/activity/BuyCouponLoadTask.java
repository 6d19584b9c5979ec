/*
 * Fetches the coupons usable for the buy screen off the main thread and writes the outcome into
 * BuyActivity. doInBackground calls ShopApi.availableCoupons only when the stored account has both
 * a user id and a token, and the call fills couponResult. onPostExecute then sets and shows the
 * first coupon, shows a count or no-coupons hint, or hands an unauthorized reply to token-invalid
 * handling.
 */
package com.ui.activity;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.data.api.ApiResponse;
import com.data.api.CouponPage;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;

/**
 * Loads the coupons usable for the goods on the buy screen and preselects the first one, as
 * CouponLoadTask does for the cart checkout.
 */
class BuyCouponLoadTask extends AsyncTask<Void, Void, ApiResponse> {

    final BuyActivity activity;

    /**
     * Filled by availableCoupons on the worker thread and read in onPostExecute, which runs after
     * it.
     */
    private CouponPage couponResult = new CouponPage();

    BuyCouponLoadTask(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        ApiResponse response = null;
        final Account account = LocalDataManager.getAccount(activity);
        // No account, or an empty id or token, leaves the response null, which ends in the
        // no-coupons hint.
        if (account != null && !TextUtils.isEmpty(account.getUserId())
                && !TextUtils.isEmpty(account.getToken())) {
            response = ShopApi.availableCoupons(account.getUserId(), account.getToken(),
                    (int) activity.unitPrice, activity.buildGoodsIdsJson(), couponResult);
        }
        return response;
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        if (response != null && response.isSuccess()) {
            // couponCount takes the total size even when the returned list is empty.
            activity.couponCount = couponResult.size;
            // size is the total and the list may be empty while size is positive; example: size 3
            // with an empty list shows the formatted hint with 3.
            if (couponResult.size > 0 && couponResult.coupons.size() > 0) {
                activity.coupon = couponResult.coupons.get(0);
                activity.refreshCoupon();
            } else if (couponResult.size > 0) {
                activity.showCouponHint(String.format(activity.getResources()
                        .getString(R.string.pay_available_conpons_format), couponResult.size));
            } else {
                activity.showCouponHint(activity.getResources().getString(
                        R.string.pay_no_available_conpons));
            }
        } else if (response != null && response.isUnauthorized()) {
            // An unauthorized reply goes to token-invalid handling instead of a hint.
            UserInfoHelper.processTokenInvalid(activity);
        } else {
            // Null and every other failed response show the no-coupons hint.
            activity.showCouponHint(activity.getResources().getString(
                    R.string.pay_no_available_conpons));
        }
    }
}
