/*
 * Sends a coupon activation request for one level in the background; with no stored account it
 * sends nothing and the result counts as a failure. On success it looks for the first item with
 * the same level in the activity's current levelInfo. It marks that item's coupon as 2, refreshes
 * the list and shows the success dialog. If no item matches, for example after a reload replaced
 * the list, no dialog is shown.
 */
package com.lorsalin.shop.level;

import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;

class ReceiveRewardTask extends AsyncTask<Void, Void, ApiResponse> {

    final MyLevelActivity activity;

    private int level;

    ReceiveRewardTask(MyLevelActivity activity, int level) {
        this.activity = activity;
        this.level = level;
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        ApiResponse resp = null;
        Account account = LocalDataManager.getAccount(activity);
        if (account != null) {
            resp = ShopApi.activateCoupon(account.getUserId(), account.getToken(), level);
        }
        return resp;
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        if (response != null && response.isSuccess() && activity.levelInfo != null
                && activity.levelInfo.levelItems != null) {
            for (LevelInfo2 item : activity.levelInfo.levelItems) {
                if (item.level == level) {
                    // mark the coupon of this level as received
                    item.coupon = 2;
                    activity.adapter.notifyDataSetChanged();
                    activity.showCouponDialog();
                    break;
                }
            }
        }
    }

}
