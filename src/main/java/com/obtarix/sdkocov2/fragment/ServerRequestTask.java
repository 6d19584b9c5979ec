/*
 * Background card charge. The task builds an encrypted request payload from the PaymentFragment's
 * card fields and SdkState.session, posts it to the production or staging charge endpoint, and
 * parses the reply as JSON. A success code either starts the SecurePayment activity with the 3D
 * Secure values or hands the response to the fragment. Any other code, or a reply that cannot be
 * read, is reported through SdkState.errorHandler and closes the activity. A progress dialog
 * blocks input from onPreExecute until onPostExecute.
 */
package com.obtarix.sdkocov2.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.obtarix.sdkocov2.SdkState;
import com.obtarix.sdkocov2.utils.CryptoUtil;
import com.obtarix.sdkocov2.utils.HttpUtils;
import com.obtarix.sdkocov2.utils.ServerEndpoints;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

class ServerRequestTask extends AsyncTask<String, Void, JSONObject> {
    final PaymentFragment fragment;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, both on the UI thread.
     */
    private ProgressDialog dialog;

    ServerRequestTask(PaymentFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        // swap the two parts of the slash-separated expiry date
        List expiryParts = Arrays.asList(this.fragment.expiryDate.split("/"));
        // The expiry must contain a slash, or get(1) throws outside the JSONException handler; for
        // example "08/27" splits into ["08", "27"] and becomes "2708".
        String expiry = (String)expiryParts.get(1) + (String)expiryParts.get(0);
        JSONObject result = null;
        try {
            String requestData;
            // A non-null customer id selects the token payload, which adds the fragment's tokenId
            // and saveToken. Expiry, card number and CVV are encrypted with the session key in
            // both branches, while the holder name is sent as is.
            if(SdkState.session.getCustomerId() != null) {
                requestData = CryptoUtil.buildTokenPaymentData(SdkState.session.getMerchantId(), SdkState.session.getSessionId(), "15", SdkState.session.getInvoiceNumber(), SdkState.session.getAmount(), CryptoUtil.encrypt(expiry, SdkState.session.getEncryptionKey()), CryptoUtil.encrypt(this.fragment.cardNumber, SdkState.session.getEncryptionKey()), this.fragment.cardHolderName, CryptoUtil.encrypt(this.fragment.cvv, SdkState.session.getEncryptionKey()), SdkState.session.getBasket(), SdkState.session.getCustomerName(), this.fragment.email, this.fragment.phoneNumber, SdkState.session.getCurrency(), SdkState.session.getSignature(), SdkState.session.getDeviceId(), this.fragment.tokenId, this.fragment.saveToken);
            } else {
                requestData = CryptoUtil.buildPaymentData(SdkState.session.getMerchantId(), SdkState.session.getSessionId(), "15", SdkState.session.getInvoiceNumber(), SdkState.session.getAmount(), CryptoUtil.encrypt(expiry, SdkState.session.getEncryptionKey()), CryptoUtil.encrypt(this.fragment.cardNumber, SdkState.session.getEncryptionKey()), this.fragment.cardHolderName, CryptoUtil.encrypt(this.fragment.cvv, SdkState.session.getEncryptionKey()), SdkState.session.getBasket(), SdkState.session.getCustomerName(), this.fragment.email, this.fragment.phoneNumber, SdkState.session.getCurrency(), SdkState.session.getSignature(), SdkState.session.getDeviceId());
            }

            ArrayList postParams = new ArrayList(3);
            postParams.add(new BasicNameValuePair("data", requestData));
            // The session flag alone picks the endpoint; the raw reply is also kept on the
            // fragment as responseText.
            if(SdkState.session.isProduction()) {
                this.fragment.responseText = HttpUtils.post(this.fragment.getActivity(), ServerEndpoints.PRODUCTION_CHARGE, postParams);
            } else {
                this.fragment.responseText = HttpUtils.post(this.fragment.getActivity(), ServerEndpoints.STAGING_CHARGE, postParams);
            }

            if(this.fragment.responseText == null) {
                // A null reply is reported with code 200, and result stays null, so onPostExecute
                // only dismisses the dialog.
                SdkState.errorHandler.reportError(CryptoUtil.buildErrorResponse(200, "can't get data from server"));
            } else {
                JSONObject response = new JSONObject(this.fragment.responseText);
                // The full reply text is stored in SdkState.lastErrorText even when it holds a
                // successful response.
                SdkState.lastErrorText = this.fragment.responseText;
                result = response;
            }
        } catch (JSONException e) {
            SdkState.errorHandler.reportException(e);
        }

        // Null when the server gave nothing or the reply was not valid JSON.
        return result;
    }

    @Override
    protected void onPostExecute(JSONObject response) {
        this.dialog.dismiss();
        if(response != null) {
            try {
                // Success means the code equals "0000", ignoring case; the 3D Secure field holds a
                // JSON string that is parsed again.
                if(response.has("res_response_code") && response.getString("res_response_code").equalsIgnoreCase("0000")) {
                    if(response.has("res_result_3D")) {
                        JSONObject secureResult = new JSONObject(response.getString("res_result_3D"));
                        String acsUrl = secureResult.getString("ACSURL");
                        String termUrl = secureResult.getString("TERMURL");
                        String paReq = secureResult.getString("PAREQ");
                        String md = secureResult.getString("MD");
                        Intent intent = new Intent(this.fragment.getActivity(), SecurePayment.class);
                        intent.putExtra("ACSURL", acsUrl);
                        intent.putExtra("TERMURL", termUrl);
                        intent.putExtra("PAREQ", paReq);
                        intent.putExtra("MD", md);
                        // Request code 1 identifies this result when the fragment's
                        // onActivityResult receives it.
                        this.fragment.startActivityForResult(intent, 1);
                    } else {
                        this.fragment.onPaymentResult(response);
                    }
                } else {
                    // Integer.parseInt throws NumberFormatException for a non-numeric code, and
                    // that exception is not caught here. A missing code or message instead raises
                    // JSONException, which the handler below reports.
                    SdkState.errorHandler.reportError(CryptoUtil.buildErrorResponse(Integer.parseInt(response.getString("res_response_code")), response.getString("res_response_msg")));
                    this.fragment.getActivity().finish();
                }
            } catch (JSONException e) {
                SdkState.errorHandler.reportException(e);
                this.fragment.getActivity().finish();
            }
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground. Making the dialog non-cancelable keeps the
        // user from interacting until the request finishes.
        this.dialog = new ProgressDialog(this.fragment.getActivity());
        this.dialog.setMessage("Mohon Tunggu ...");
        this.dialog.setIndeterminate(false);
        this.dialog.setCancelable(false);
        this.dialog.show();
    }
}
