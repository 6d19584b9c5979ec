/*
 * Runs the cart payment off the main thread. A progress dialog appears before the request, and the
 * PayApi call runs in the background with the goods, the coupon, the channel and the code. The
 * result is then handled on the UI thread. A pay limit error shows a toast and keeps the screen
 * open. Otherwise the paid goods go to the result screen, user info is refreshed and the last buy
 * time is stored, and then the pay activity finishes.
 */
package com.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.data.api.ApiMarker;
import com.data.api.ApiResponse;
import com.data.api.PayApi;
import com.data.model.UserInfoHelper;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.message.MessageConfig;

import java.io.Serializable;
import java.util.List;

class CartPayTask extends AsyncTask<Void, Void, ApiResponse> {

    private ProgressDialog progressDialog;
    final CartPayActivity payActivity;

    private String payChannel;
    private String payCode;

    public CartPayTask(CartPayActivity activity, String payChannel, String payCode, ApiMarker callback) {
        this.payActivity = activity;

        this.payChannel = payChannel;
        this.payCode = payCode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(payActivity);
        progressDialog.setMessage(payActivity.getText(R.string.progress_dlg_loading));
        progressDialog.show();
    }

    /**
     * A coupon id of 0 means no coupon is selected. The goods list and the coupon are read from
     * the activity when the task runs, not when it is built.
     */
    protected ApiResponse queryPay(Void... params) {
        int couponId = 0;
        if (payActivity.selectedCoupon != null) {
            couponId = payActivity.selectedCoupon.id;
        }

        return PayApi.getInstance().payCart(payActivity.buildGoodsIdsJson(), couponId, payChannel, payCode, payActivity.userInfoLoader);
    }

    /**
     * The dialog is dismissed before either branch, so it closes whatever the outcome.
     */
    protected void onPayResult(ApiResponse response) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Only a non-null response that is both access denied and moved is treated as the pay
        // limit error.
        if(response != null && response.isAccessDenied() && response.isMoved()){
            Toast.makeText(payActivity, R.string.pay_error_limit, Toast.LENGTH_SHORT).show();
        } else {
            List list = payActivity.fillGoodsInfo((List) response.data);

            Intent intent = new Intent(payActivity, CartPayResultActivity.class);
            intent.putExtra("list", (Serializable) list);
            intent.putExtra("CartPayResultActivity.KEY_BUY_AMOUNT", payActivity.totalCount());
            if (payActivity. userInfoLoader != null)
                intent.putExtra("KEY_AWARD_CREDIT", payActivity. userInfoLoader.awardCredit);
            payActivity.startActivity(intent);

            // The remote user info refresh and the last-buy timestamp happen after the result
            // screen is started and before this activity finishes.
            UserInfoHelper.getInstance().updateUserInfoFromRemote(payActivity.getBaseContext());
            MessageConfig.setLastBuy(payActivity, System.currentTimeMillis());
            payActivity.finish();
        }
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        return queryPay(params);
    }

    @Override
    protected void onPostExecute(ApiResponse response) {
        onPayResult(response);
    }
}
