/*
 * Runs a card payment off the main thread. onPreExecute shows a progress dialog the user cannot
 * dismiss. doInBackground fetches a payId for the pay type and then submits the card with it.
 * onPostExecute closes the dialog and reports one of three outcomes through the owner's
 * sendPayRecord, status 1 for success and 0 for failure.
 */
package com.tallatix.pay.card;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.tallatix.pay.PayApi;
import com.tallatix.pay.PayOrder2;

/**
 * Fetches a payId and submits the card with it; status 0 from the server means the card was
 * accepted and charged, any other answer is reported as a failure with the server's message.
 */
class CardPayTask extends AsyncTask<Void, Void, ApiResponse> {

    private final CardPayHandler owner;
    private final PayOrder2 request;
    private final String cardNumber;
    private final String cardSecret;
    private ProgressDialog progressDialog;
    /**
     * Written on the worker thread in doInBackground and read in onPostExecute, which AsyncTask
     * runs afterwards.
     */
    private String payId;

    CardPayTask(CardPayHandler owner, PayOrder2 request, String cardNumber, String cardSecret) {
        this.owner = owner;
        this.request = request;
        this.cardNumber = cardNumber;
        this.cardSecret = cardSecret;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(owner.activity);
        progressDialog.setMessage(owner.activity.getResources().getString(R.string.pay_prepare));
        // Not cancelable, so Back cannot close it mid-submit; only onPostExecute or onCancelled
        // dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        Account account = LocalDataManager.getAccount(owner.activity);
        payId = PayApi.fetchPayId(account, request.payType);
        // Both calls run in sequence on the worker thread with the same stored account.
        return PayApi.submitCardPayment(account, payId, request, cardNumber, cardSecret);
    }

    @Override
    protected void onCancelled() {
        progressDialog.dismiss();
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        progressDialog.dismiss();
        long amount = owner.convertAmount(request.amount);
        // A null response is reported as a failure with the token-invalid text.
        if (result == null) {
            owner.sendPayRecord(payId, request.payType, 0, owner.activity.getResources().getString(R.string.token_invalid_message), amount);
        } else if (result.isSuccess()) {
            owner.sendPayRecord(payId, request.payType, 1, null, amount);
        } else {
            // The server's text is shown only when data is a String; otherwise the generic failure
            // text is used.
            String message = result.data instanceof String ? (String) result.data : owner.activity.getResources().getString(R.string.pay_status_fail);
            owner.sendPayRecord(payId, request.payType, 0, message, amount);
        }
    }
}
