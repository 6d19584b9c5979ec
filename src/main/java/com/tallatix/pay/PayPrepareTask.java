/*
 * Runs the two-step pay sequence in the background: it fetches a pay id, then submits the order
 * under that id. Results go to a PayListener on the main thread: onPayStart before the work, then
 * onPaySuccess or onPayFailed depending on ApiResponse.isSuccess, or onPayCancelled if the task is
 * cancelled. The response is also stored on the request as result.
 */
package com.tallatix.pay;

import android.content.Context;
import android.os.AsyncTask;

import com.data.api.ApiResponse;
import com.data.model.Account;
import com.data.model.LocalDataManager;

public class PayPrepareTask extends AsyncTask {

    private PayOrder2 payRequest;
    private Context context;
    private PayListener listener;
    private String payId;

    public PayPrepareTask(Context context, PayOrder2 payRequest, PayListener listener) {
        this.payRequest = payRequest;
        this.context = context;
        this.listener = listener;
    }

    protected ApiResponse runRequest(Void... params) {
        Account account = LocalDataManager.getAccount(context);
        // If fetchPayId fails, payId is null and the submit still runs with it.
        payId = PayApi.fetchPayId(account, payRequest.payType);
        ApiResponse result = PayApi.submitPayment(account, payId, payRequest);
        return result;
    }

    protected void onResult(ApiResponse result) {
        payRequest.result = result;
        if (listener != null) {
            if (result.isSuccess()) {
                listener.onPaySuccess(payId, payRequest);
            } else {
                listener.onPayFailed(payId, payRequest);
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runRequest((Void[])params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (listener != null) {
            // If the task is cancelled before the fetch finishes, payId is still null here.
            listener.onPayCancelled(payId, payRequest);
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult((ApiResponse)result);
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) {
            listener.onPayStart();
        }
    }
}
