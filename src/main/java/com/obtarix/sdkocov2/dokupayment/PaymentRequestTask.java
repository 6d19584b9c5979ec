/*
 * Sends the card payment request off the UI thread and acts on the reply. onPreExecute shows a
 * blocking progress dialog and stops the shared wallet timer. doInBackground encrypts the card
 * fields held by the fragment and posts them to the payment endpoint. onPostExecute routes the
 * parsed reply. The raw reply is written into fragment.serverResponse and SdkState.lastErrorText.
 * A reply with code 0000 either starts the 3-D Secure activity for a result or reports success;
 * every other outcome reports through SdkState.errorHandler and finishes the activity.
 */
package com.obtarix.sdkocov2.dokupayment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.obtarix.sdkocov2.BaseDokuWalletActivity;
import com.obtarix.sdkocov2.SdkState;
import com.obtarix.sdkocov2.fragment.SecurePayment;
import com.obtarix.sdkocov2.utils.CryptoUtil;
import com.obtarix.sdkocov2.utils.HttpUtils;
import com.obtarix.sdkocov2.utils.ServerEndpoints;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class PaymentRequestTask extends AsyncTask<String, Integer, JSONObject> {

    final PaymentFragment fragment;

    private ProgressDialog progressDialog;

    PaymentRequestTask(PaymentFragment fragment) {
        this.fragment = fragment;
    }

    protected JSONObject sendPaymentRequest(String... args) {
        // fragment.expiryDate must hold text on both sides of a slash; with no second part, get(1)
        // throws IndexOutOfBoundsException, which the JSONException catch below does not catch.
        final List<String> expiryDate = Arrays.asList(fragment.expiryDate.split("/"));

        // swap the two parts of the expiry date around the slash
        final String expiryDateInDry = expiryDate.get(1) + expiryDate.get(0);

        try {
            // The expiry date, card number, CVV, holder name and stored card token are each
            // encrypted with the session key. Amount, order number, token and transaction id go in
            // unencrypted.
            String dataInput = CryptoUtil.buildPaymentRequest(
                SdkState.merchantInfo.getMerchantCode(), SdkState.merchantInfo.getSharedKey(),
                SdkState.session.getSessionId(),
                CryptoUtil.encrypt(expiryDateInDry, SdkState.session.getEncryptionKey()),
                CryptoUtil.encrypt(fragment.cardNumber, SdkState.session.getEncryptionKey()),
                fragment.amount,
                CryptoUtil.encrypt(fragment.cvv, SdkState.session.getEncryptionKey()),
                fragment.orderNumber,
                CryptoUtil.encrypt(fragment.cardHolderName, SdkState.session.getEncryptionKey()),
                fragment.token,
                SdkState.transactionInfo.getTransactionId(),
                CryptoUtil.encrypt(SdkState.transactionInfo.getCardToken(), SdkState.session.getEncryptionKey()));

            // The capacity of 3 is only an initial size; the request carries just the single
            // "data" parameter.
            List<NameValuePair> list = new ArrayList<>(3);
            list.add(new BasicNameValuePair("data", dataInput));
            // The session flag decides which of the two payment URLs gets the post; the body is
            // the same either way.
            if (SdkState.session.useAltServer()) {
                fragment.serverResponse = HttpUtils.post(fragment.getActivity(),
                    ServerEndpoints.altPaymentUrl, list);
            } else {
                fragment.serverResponse = HttpUtils.post(fragment.getActivity(),
                    ServerEndpoints.paymentUrl, list);
            }
            // A null from HttpUtils.post counts as no reply. The error is reported here and null
            // is returned, so handlePaymentResponse only finishes the activity.
            if (fragment.serverResponse != null) {
                JSONObject jObj = new JSONObject(fragment.serverResponse);
                // The raw reply is kept in SdkState.lastErrorText even when it reports success.
                SdkState.lastErrorText = fragment.serverResponse;
                return jObj;
            } else {
                SdkState.errorHandler.onError(
                    CryptoUtil.formatError(200, "can't get data from server"));
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON goes to onException, and the method then falls
            // through to return null.
            SdkState.errorHandler.onException(e);
        }
        return null;
    }

    /**
     * Runs on the UI thread with the output of sendPaymentRequest. progressDialog is always set by
     * then because onPreExecute runs first.
     */
    protected void handlePaymentResponse(JSONObject result) {

        progressDialog.dismiss();
        try {
            if (result != null) {
                // If the code is missing, getString throws JSONException; the catch reports it and
                // finishes the activity.
                String responseCode = result.getString("res_response_code");

                if (responseCode.equalsIgnoreCase("0000")) {
                    // A res_result_3D field means the card needs 3-D Secure. Its value is itself a
                    // JSON string, and its ACSURL, TERMURL, PAREQ and MD are copied into intent
                    // extras under the same names.
                    if (result.has("res_result_3D")) {
                        JSONObject res3d = new JSONObject(result.getString("res_result_3D"));
                        String acsUrl = res3d.getString("ACSURL");
                        String termUrl = res3d.getString("TERMURL");
                        String paReq = res3d.getString("PAREQ");
                        String md = res3d.getString("MD");
                        Intent secure3dIntent = new Intent(fragment.getActivity(), SecurePayment.class);
                        secure3dIntent.putExtra("ACSURL", acsUrl);
                        secure3dIntent.putExtra("TERMURL", termUrl);
                        secure3dIntent.putExtra("PAREQ", paReq);
                        secure3dIntent.putExtra("MD", md);
                        // Request code 1 tags this launch. The activity is not finished on this
                        // path, so the result can come back to the fragment.
                        fragment.startActivityForResult(secure3dIntent, 1);
                    } else {
                        // Without 3-D Secure, the reply's message and code are packed together
                        // with customer, merchant and transaction details and handed to onSuccess.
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
                    }
                } else {
                    // Any code other than 0000 (compared ignoring case) passes only the reply's
                    // res_response_msg to onError.
                    SdkState.errorHandler.onError(result.getString("res_response_msg"));
                    fragment.getActivity().finish();
                }
            } else {
                // the failure was already reported while sending the request
                fragment.getActivity().finish();
            }
        } catch (JSONException ex) {
            SdkState.errorHandler.onException(ex);
            fragment.getActivity().finish();
        }
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // params are passed along but never read; sendPaymentRequest takes all its inputs from the
        // fragment and SdkState.
        return sendPaymentRequest(params);
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        handlePaymentResponse(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // The dialog is created here and dismissed in handlePaymentResponse. Because it cannot be
        // cancelled, the user waits until the request ends.
        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setMessage("Mohon Tunggu ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Cancels the shared static timer before the request starts and clears the field, so later
        // null checks see no timer.
        if (null != BaseDokuWalletActivity.timer) {
            BaseDokuWalletActivity.timer.cancel();
            BaseDokuWalletActivity.timer = null;
        }
    }
}
