/*
 * Posts the payment request to the server off the UI thread, turns the reply into a success or
 * error report, then closes the activity. onPreExecute shows a progress dialog, and doInBackground
 * runs requestServer, which posts the payload and keeps the raw reply on the fragment.
 * onPostExecute then hands the parsed JSON to handleResponse. Failures go to ResultHandler.
 */
package com.obtarix.sdkocov2.dokupayment;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import com.obtarix.sdkocov2.data.MerchantInfo;
import com.obtarix.sdkocov2.data.PaymentSession;
import com.obtarix.sdkocov2.data.ResultHandler;
import com.obtarix.sdkocov2.data.TransactionInfo;
import com.obtarix.sdkocov2.utils.CryptoUtil;
import com.obtarix.sdkocov2.utils.HttpUtils;
import com.obtarix.sdkocov2.utils.ServerEndpoints;

class ServerRequestTask extends AsyncTask {

    final PaymentFragment fragment;
    private ProgressDialog progressDialog;

    ServerRequestTask(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    protected JSONObject requestServer(String... arg0) {
        try {
            // The payload combines the merchant id, the shared key and the session request data,
            // and is sent as a single form field named data.
            String dataWords = CryptoUtil.buildRequestData(MerchantInfo.getMerchantId(), MerchantInfo.getSharedKey(),
                    PaymentSession.getRequestData());

            List<NameValuePair> values = new ArrayList<NameValuePair>(3);
            values.add(new BasicNameValuePair("data", dataWords));

            // A session flag chooses the alternate endpoint over the default one; the raw reply is
            // also kept on the fragment.
            if (PaymentSession.useAlternateEndpoint()) {
                this.fragment.serverResponse = HttpUtils.post(this.fragment.getActivity(), ServerEndpoints.alternateEndpoint, values);
            } else {
                this.fragment.serverResponse = HttpUtils.post(this.fragment.getActivity(), ServerEndpoints.defaultEndpoint, values);
            }
            // A null reply is reported as an error and null is returned, so handleResponse just
            // closes the activity.
            if (this.fragment.serverResponse != null) {
                return new JSONObject(this.fragment.serverResponse);
            } else {
                ResultHandler.onError(CryptoUtil.buildErrorMessage(200, "can't get data from server"));
            }
        } catch (JSONException e2) {
            ResultHandler.onException(e2);
        }
        return null;
    }

    protected void handleResponse(JSONObject data) {
        // The dialog is dismissed before any branch, so every outcome below clears it.
        progressDialog.dismiss();
        // The failure has already been reported while requesting
        if (data == null) {
            this.fragment.getActivity().finish();
            return;
        }
        try {
            // "0000" marks a successful response
            if (data.getString("res_response_code").equalsIgnoreCase("0000")) {
                // The result string is built from the reply's message and code plus session,
                // merchant and transaction details, then handed to the success callback.
                String responseWords = CryptoUtil.buildResultData(MerchantInfo.getMerchantId(), MerchantInfo.getSharedKey(),
                        data.getString("res_response_msg"),
                        data.getString("res_response_code"),
                        PaymentSession.getTokenId(),
                        PaymentSession.getPairingCode(),
                        MerchantInfo.getMerchantName(),
                        PaymentSession.getDeviceId(),
                        TransactionInfo.getTransactionId(),
                        TransactionInfo.getAmount(),
                        PaymentSession.getCustomerId());
                ResultHandler.onSuccess(responseWords);
                this.fragment.getActivity().finish();
            } else {
                // Any other response code passes the whole reply JSON to the error callback.
                ResultHandler.onError(data.toString());
                this.fragment.getActivity().finish();
            }
        } catch (JSONException e2) {
            ResultHandler.onException(e2);
        }
    }

    @Override
    protected Object doInBackground(Object[] arg0) {
        return this.requestServer();
    }

    @Override
    protected void onPostExecute(Object data) {
        this.handleResponse((JSONObject) data);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // The dialog is not cancelable, so the user cannot dismiss it while the request runs; only
        // handleResponse closes it.
        this.progressDialog = new ProgressDialog(this.fragment.getActivity());
        this.progressDialog.setMessage("Mohon Tunggu ...");
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
