/*
 * Checks the outcome of a cart payment in the background. It shows a progress dialog and asks
 * PayApi on a worker thread for the orders tied to the order number. Back on the UI thread it
 * reads that order number's status from CountCache and routes the user accordingly. Status 0
 * reports failure and status 1 opens the confirmation-waiting screen. Any other value either
 * reports a pay-success-but-buy-failure or opens the result screen, and reads CartPayActivity's
 * orderTask, userInfoLoader, radio and amount fields along the way.
 */
package com.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.data.api.PayApi;
import com.data.cache.CountCache;
import com.data.model.Account;
import com.data.model.CartPayObj;
import com.idyyg.tokohemat.R;
import com.util.AppPrefs;

import java.io.Serializable;
import java.util.List;

class CartPayConfirmTask extends AsyncTask<Void, Void, List<CartPayObj>> {
    final CartPayActivity activity;

    private ProgressDialog progressDialog = null;

    private Account account;
    private String orderNo;
    private int cartId;

    public CartPayConfirmTask(CartPayActivity activity, Account account,
                              String orderNo, int cartId) {
        this.activity = activity;

        this.account = account;
        this.orderNo = orderNo;
        this.cartId = cartId;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getText(R.string.pay_result_confirming));
        progressDialog.show();
    }

    @Override
    protected List<CartPayObj> doInBackground(Void... params) {
        return PayApi.getInstance().queryReferOrders(account, orderNo,
                activity.userInfoLoader);
    }

    @Override
    protected void onPostExecute(List<CartPayObj> list) {
        // Clears the activity's reference to this task before any branch runs, so every outcome
        // leaves orderTask null.
        activity.orderTask = null;

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        int status = CountCache.getInstance().getCount(orderNo);

        if (0 == status) {
            Toast.makeText(activity, R.string.pay_status_fail,
                    Toast.LENGTH_LONG).show();

        } else if (1 == status) {// waiting for the result

            // Both non-failure branches store cartId as the last payment method before moving on.
            AppPrefs.setLastPayMethod(activity.getBaseContext(), cartId);

            Toast.makeText(activity, R.string.pay_status_confirming,
                    Toast.LENGTH_LONG).show();

            Intent intent = new Intent(activity, BuyResultConfirmActivity.class);
            activity.startActivity(intent);
            activity.finish();

        } else {
            AppPrefs.setLastPayMethod(activity.getBaseContext(), cartId);

            long buyCount = activity.sumNumberCount(list);
            long totalAmount = activity.totalCount();

            // With the balance radio checked, the balance is subtracted from payableAmount and the
            // difference is cast to long; for example, 1000 payable with 300 balance gives 700.
            // Otherwise payableAmount is used as is.
            long payableAmount = activity.balanceRadio.isChecked() ? (long) (activity.payableAmount
                    - activity.balanceAmount) : activity.payableAmount;

            // This branch needs no items bought, a positive total and a positive payable amount
            // after balance. For example, total 5, bought 0 and payable 700 lands here and stays
            // on screen, while bought 0 with payable 0 goes to the result screen.
            if (buyCount < totalAmount && 0 == buyCount
                    && payableAmount > 0) {

                activity.refreshUserInfo();

                // pay success but number own fail
                Toast.makeText(activity.getBaseContext(),
                        R.string.tips_pay_success_buy_fail, Toast.LENGTH_SHORT)
                        .show();

            } else {

                List<CartPayObj> fillList = activity.fillGoodsInfo(list);

                Intent intent = new Intent(activity, CartPayResultActivity.class);
                intent.putExtra("list", (Serializable) fillList);
                intent.putExtra("CartPayResultActivity.KEY_BUY_AMOUNT",
                        (int) totalAmount);

                if (activity.userInfoLoader != null) {
                    intent.putExtra("KEY_AWARD_CREDIT",
                            activity.userInfoLoader.awardCredit);
                }

                activity.startActivity(intent);
                activity.finish();
            }
        }

    }
}
