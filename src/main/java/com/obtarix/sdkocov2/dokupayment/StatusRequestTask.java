/*
 * Asks the server for the status of the current session off the UI thread and settles the payment
 * from the reply. onPreExecute shows a non-cancelable progress dialog. doInBackground posts the
 * session id to the status endpoint and parses the reply. onPostExecute reports success or error
 * through SdkState.errorHandler. The raw reply is stored in fragment.serverResponse, the same
 * field PaymentRequestTask writes.
 */
package com.obtarix.sdkocov2.dokupayment;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.obtarix.sdkocov2.SdkState;
import com.obtarix.sdkocov2.utils.CryptoUtil;
import com.obtarix.sdkocov2.utils.HttpUtils;
import com.obtarix.sdkocov2.utils.ServerEndpoints;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class StatusRequestTask extends AsyncTask<String, Integer, JSONObject> {

    private ProgressDialog progressDialog;

    /**
     * Supplies the activity for the HTTP call, the dialog and finish(), plus the order number used
     * in the success result.
     */
    final PaymentFragment fragment;

    StatusRequestTask(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    protected JSONObject sendStatusRequest(String... args) {
        try {
            // Only merchant code, shared key and session id go into the request; no card data is
            // sent.
            String dataInput = CryptoUtil.buildStatusRequest(SdkState.merchantInfo.getMerchantCode(),
                SdkState.merchantInfo.getSharedKey(), SdkState.session.getSessionId());
            List<NameValuePair> list = new ArrayList<NameValuePair>(3);
            list.add(new BasicNameValuePair("data", dataInput));

            // The session flag picks the primary or the alternate status URL, the same way the
            // payment task picks its URL.
            if (SdkState.session.useAltServer()) {
                fragment.serverResponse = HttpUtils.post(fragment.getActivity(), ServerEndpoints.altStatusUrl, list);
            } else {
                fragment.serverResponse = HttpUtils.post(fragment.getActivity(), ServerEndpoints.statusUrl, list);
            }

            // On a null reply, the error is reported here and null is returned, so
            // handleStatusResponse only finishes the activity.
            if (fragment.serverResponse != null)
                return new JSONObject(fragment.serverResponse);
            else {
                SdkState.errorHandler.onError(
                    CryptoUtil.formatError(200, "can't get data from server"));
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON goes to onException, and the method returns null.
            SdkState.errorHandler.onException(e);
        }
        return null;
    }

    protected void handleStatusResponse(JSONObject result) {
        progressDialog.dismiss();
        try {
            if (result == null) {
                // the failure was already reported while sending the request
                fragment.getActivity().finish();
                return;
            }

            // A missing res_response_code throws JSONException. The catch reports it but does not
            // finish the activity, unlike every other branch.
            String responseCode = result.getString("res_response_code");

            // For 0000, the success string is built from the same fields as the payment task's
            // non-3-D branch.
            if (responseCode.equalsIgnoreCase("0000")) {
                String dataResult = CryptoUtil.buildPaymentResult(
                    SdkState.merchantInfo.getMerchantCode(),
                    SdkState.merchantInfo.getSharedKey(),
                    result.getString("res_response_msg"),
                    result.getString("res_response_code"),
                    SdkState.session.getCustomerId(),
                    SdkState.session.getCustomerName(),
                    SdkState.merchantInfo.getMerchantName(),
                    SdkState.session.getCustomerEmail(),
                    SdkState.transactionInfo.getBasket(),
                    SdkState.transactionInfo.getCurrency(),
                    fragment.orderNumber);
                SdkState.errorHandler.onSuccess(dataResult);
                fragment.getActivity().finish();
            } else {
                // On any other code, the whole reply JSON, not just its message, is passed to
                // onError.
                SdkState.errorHandler.onError(result.toString());
                fragment.getActivity().finish();
            }
        } catch(JSONException ex) {
            SdkState.errorHandler.onException(ex);
        }
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // params go unread; the request is built only from SdkState.
        return sendStatusRequest(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        handleStatusResponse(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // AsyncTask runs onPreExecute before onPostExecute, so the dialog made here always exists
        // when handleStatusResponse dismisses it.
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setMessage("Mohon Tunggu ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}
