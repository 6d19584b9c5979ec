/*
 * Sends a credit transfer of amount to the DonateActivity's user in the background, then opens
 * DonateResultActivity with a status and closes the donation screen. A success also lowers the
 * locally stored balance by the amount.
 */
package com.lorsalin.shop.donate;

import android.content.Intent;
import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.api.ShopApi;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.model.UserInfo;
import com.data.model.UserInfoHelper;
import com.util.AnalyticsTracker;

class DonateTask extends AsyncTask<Void, Void, ApiResponse> {

    final DonateActivity activity;

    private int amount;

    public DonateTask(DonateActivity activity, int amount) {
        super();
        this.activity = activity;
        this.amount = amount;
    }

    protected ApiResponse donate(Void... params) {
        Account account = LocalDataManager.getAccount(activity);
        ApiResponse response = null;
        // Without an account no request is made, and the null response is reported as a network
        // failure.
        if(account != null) {
            response = ShopApi.transferCredit(account, activity.user.id, amount);
        }
        return response;
    }

    protected void onDonationResult(ApiResponse result) {
        super.onPostExecute(result);

        Intent intent = new Intent(activity, DonateResultActivity.class);
        UserInfo userInfo = LocalDataManager.getUserInfo(activity);
        if (result != null && result.isSuccess()) {
            intent.putExtra("extra_status", 1);
            intent.putExtra("extra_donate_count", amount);

            // The new balance is not read back from the server but worked out locally; for example
            // 120 minus 50 gives 70, which is saved and shown on the result screen.
            int balance = (int) userInfo.balance - amount;
            userInfo.balance = balance;
            UserInfoHelper.getInstance().updateUserInfo(activity, userInfo);

            intent.putExtra("extra_blance", balance);
            intent.putExtra("extra_user", activity.user);

            AnalyticsTracker.trackDonateSuccessClick(activity);
        }else if(result != null && result.holder.response.code() == 400){//余额不足
            intent.putExtra("extra_status", -1);// 打赏失败
            intent.putExtra("extra_user", activity.user);
            intent.putExtra("extra_blance", (int) userInfo.balance);
        }else {//因网络问题打赏失败
            intent.putExtra("extra_status",0);
            intent.putExtra("extra_user", activity.user);
        }
        // Finishing the donation screen means the back key on the result screen does not return to
        // the amount form.
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return donate(params);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        onDonationResult(result);
    }
}
