/*
 * Loads the coupons usable for the current cart. On a worker thread it reads the saved account
 * and, when both user id and token are non-empty, asks ShopApi for coupons of the given status and
 * the cart's goods ids, filling a CouponPage. Back on the UI thread it stores the available count
 * on the activity. It then either preselects the first coupon or shows how many coupons are
 * available, or that none are.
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

class CouponLoadTask extends AsyncTask<Void, Void, ApiResponse> {

    final CartPayActivity activity;

    /**
     * ShopApi fills this page during doInBackground, and onCouponsLoaded reads its size and
     * coupons afterwards.
     */
    private CouponPage couponResult = new CouponPage();

    int couponStatus;


    public CouponLoadTask(CartPayActivity activity, int couponStatus) {
        this.activity = activity;
        this.couponStatus = couponStatus;

    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return fetchCoupons();
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        onCouponsLoaded(response);
    }

    protected ApiResponse fetchCoupons() {
        // Stays null when there is no account or either credential is empty, which onCouponsLoaded
        // handles like a failed request.
        ApiResponse response = null;

        final Account account = LocalDataManager.getAccount(activity);

        if (account != null) {
            final String uid = account.getUserId();
            final String token = account.getToken();

            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {

                response = ShopApi.availableCoupons(uid, token, couponStatus,
                        activity.buildGoodsIdsJson(), couponResult);
            }
        }

        return response;
    }

    protected void onCouponsLoaded(ApiResponse response) {
        super.onPostExecute(response);

        if (response != null && response.isSuccess()) {

            int availableSize = couponResult.size;
            activity.availableCouponCount = availableSize;

            if (availableSize > 0) {

                // The size can be positive while the coupons list is empty. In that case no coupon
                // is selected and the count is formatted into the packets text instead; for
                // example, 3 fills the format string with 3.
                if (couponResult.coupons.size() > 0) {
                    activity.selectedCoupon = couponResult.coupons.get(0);
                    activity.refreshSelectedCoupon();

                } else {
                    String text = String.format(activity.getResources()
                            .getString(R.string.pay_available_conpons_format), availableSize);
                    activity.showPacketsText(text);

                }
            } else {
                activity.showPacketsText(activity.getResources().getString(
                        R.string.pay_no_available_conpons));
            }

        } else if (response != null && response.isUnauthorized()) {

            // An unauthorized reply goes to token-invalid handling and leaves the packets text
            // unchanged.
            UserInfoHelper.processTokenInvalid(activity);

        } else {

            if (activity.packetsView != null) {
                activity.packetsView.setTextColor(activity.getResources()
                        .getColor(R.color.text_gray_color));
            }

            activity.showPacketsText(activity.getResources().getString(
                    R.string.pay_no_available_conpons));
        }
    }
}
