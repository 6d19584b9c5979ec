/*
 * Runs on a worker thread. It posts the one purchase with ApiClient.notifyGooglePay and checks
 * that the reply carries a Response with status 0. Only then does it consume the purchase by its
 * token through the owner's billing service. onPostExecute turns the boolean into status 1 or the
 * owner's failure path.
 */
package com.tallatix.pay.prepay;

import android.os.AsyncTask;

import com.data.api.ApiClient;
import com.dratazo.data.Response;
import com.dratazo.http.HttpResponse;
import com.tallatix.pay.PayOrder2;
import com.tallatix.pay.billing.Purchase;

import org.json.JSONObject;

import java.util.Collections;

/**
 * Sends a Play purchase to the server; once the server accepts it (status 0) the purchase is
 * consumed so the product can be bought again, and the order is reported as charged.
 */
class PurchaseNotifyTask extends AsyncTask<Void, Void, Boolean> {

    private final PrepayHandler owner;
    private final String payId;
    private final PayOrder2 request;
    private final Purchase purchase;

    PurchaseNotifyTask(PrepayHandler owner, String payId, PayOrder2 request, Purchase purchase) {
        this.owner = owner;
        this.payId = payId;
        this.request = request;
        this.purchase = purchase;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpResponse response = ApiClient.notifyGooglePay(owner.activity.getApplicationContext(), Collections.singletonList(purchase));
        // A null response, a body of another type or any nonzero status counts as rejected.
        boolean accepted = response != null && response.data instanceof Response && ((Response) response.data).status == 0;
        // Consume is skipped when the service is disconnected; the purchase is still reported
        // accepted, since the server took it.
        if (accepted && owner.billingService != null) {
            try {
                // The token comes from the purchaseToken field of the purchase JSON.
                String token = new JSONObject(purchase.getInfo()).optString("purchaseToken");
                owner.billingService.consumePurchase(3, owner.activity.getPackageName(), token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return accepted;
    }

    @Override
    protected void onPostExecute(Boolean accepted) {
        if (accepted) {
            owner.sendPayRecord(payId, request.payType, 1, null, owner.convertAmount(request.amount));
        } else {
            owner.onPayFailed(payId, request);
        }
    }
}
