/*
 * Runs Google Play in-app billing within the pay flow. init binds the Play billing service, and
 * onServiceConnected stores its interface. When handleResult receives a payId, it asks the service
 * for a buy intent for the product that matches the amount and launches it. The caller must
 * forward activity results to handleActivityResult, which passes a successful purchase to
 * PurchaseNotifyTask or reports cancel or failure. pendingRequest and pendingPayId carry the order
 * across the purchase screen. If the service has not connected by the time handleResult runs, the
 * payment fails.
 */
package com.tallatix.pay.prepay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.tallatix.pay.CurrencyConfig;
import com.tallatix.pay.PayCallback;
import com.tallatix.pay.PayHandler;
import com.tallatix.pay.PayOrder2;
import com.tallatix.pay.billing.Purchase;
import com.vending.billing.service.BillingService;
import com.vending.billing.service.BillingServiceStub;

/**
 * 类型20：Google Play 内购。先向服务器申请并提交订单，再按金额对应的商品ID向 Google Play 购买，
 * 购买成功后通知服务器并消耗该商品。
 */
public class PrepayHandler extends PayHandler implements ServiceConnection {

    /**
     * Request code of the Play purchase screen; other results are ignored.
     */
    static final int REQUEST_PURCHASE = 20020;

    /**
     * Package-visible; PurchaseNotifyTask reads activity and billingService from here.
     */
    Activity activity;
    BillingService billingService;
    /**
     * Holds the bindService result so onReset unbinds only a connection that was made; unbinding
     * an unbound connection throws IllegalArgumentException.
     */
    private boolean bound;
    private PayOrder2 pendingRequest;
    private String pendingPayId;

    public PrepayHandler(Activity activity, PayCallback callback) {
        super(activity, callback);
        this.activity = activity;
    }

    /**
     * Binds the Play Store billing service early, since it connects asynchronously.
     */
    public void init() {
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        bound = activity.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Runs after the shop accepted the order: opens the Play purchase of the matching product, with
     * the payId as developer payload. Without the service or a product id the payment fails.
     */
    @Override
    protected void handleResult(String payId, PayOrder2 request) {
        // The amount is cast to int to find the product; null means no product matches that
        // amount.
        String productId = CurrencyConfig.getProductId((int) request.amount);
        try {
            // Billing API version 3, type inapp, with the payId as developer payload so the
            // purchase can be tied to the server order.
            Bundle buyIntent = (billingService == null || productId == null) ? null
                    : billingService.getBuyIntent(3, activity.getPackageName(), productId, "inapp", payId);
            // RESPONSE_CODE 0 is the billing OK code; any other code, or no bundle, falls through
            // to failure.
            if (buyIntent != null && buyIntent.getInt("RESPONSE_CODE") == 0) {
                PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
                // Pending state is set before the screen launches so handleActivityResult can
                // match the result to this order.
                pendingRequest = request;
                pendingPayId = payId;
                activity.startIntentSenderForResult(pendingIntent.getIntentSender(), REQUEST_PURCHASE, new Intent(), 0, 0, 0);
                // Status 3 marks that the purchase screen is open; the final status is reported
                // later.
                sendPayRecord(payId, request.payType, 3, null, convertAmount(request.amount));
                return;
            }
        } catch (Exception e) {
            // Any exception, such as a remote call failing, also ends in onPayFailed below.
            e.printStackTrace();
        }
        onPayFailed(payId, request);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores foreign request codes and results that arrive with no pending order.
        if (requestCode != REQUEST_PURCHASE || pendingRequest == null) {
            return;
        }
        PayOrder2 request = pendingRequest;
        // Cleared first so a repeated delivery of the same result is ignored; pendingPayId is kept
        // for the reports below.
        pendingRequest = null;
        // A missing RESPONSE_CODE extra defaults to 0, so an OK result without it still counts as
        // a purchase.
        if (resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("RESPONSE_CODE", 0) == 0) {
            Purchase purchase = new Purchase("inapp", data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
            new PurchaseNotifyTask(this, pendingPayId, request, purchase).execute();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            onPayCancelled(pendingPayId, request);
        } else {
            // Any other result code, or OK with a nonzero response code or no data, is a failure.
            onPayFailed(pendingPayId, request);
        }
    }

    @Override
    protected void onReset() {
        if (bound) {
            activity.unbindService(this);
            bound = false;
        }
        // Cleared even when nothing was bound, so a later handleResult fails until init binds
        // again.
        billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        billingService = BillingServiceStub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Until the service reconnects, handleResult finds no service and reports failure.
        billingService = null;
    }
}
