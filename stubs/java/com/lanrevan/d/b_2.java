// Stand-in for the LanreVan (BluePay) payment SDK's client (obfuscated name com.lanrevan.d.b), which
// is not available here. Each pay call is recorded in `calls` and answered through the callback
// with a refusal (code 404, nothing charged) when the SDK's own payment screen would close, half a
// second later on the main thread. Only a test's own call to answerPay may change the code the
// next pay calls answer (200 charged, 201 pending, 603 cancelled).
package com.lanrevan.d;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class b_2 {

    public static final List<Object[]> calls = new ArrayList<Object[]>();
    private static final b_2 instance = new b_2();
    private static int payAnswer = 404;
    static boolean debug;
    static boolean testMode;

    /** For tests: the code the next pay calls answer. */
    public static void answerPay(int code) {
        payAnswer = code;
    }

    public static void a(boolean debugMode) {
        debug = debugMode;
    }

    public static void b(boolean test) {
        testMode = test;
    }

    public static b_2 a() {
        return instance;
    }

    private void answer(String kind, String price, String propsName, String channel, n callback, Object... args) {
        calls.add(args);
        Log.i("LanreVanStandIn", kind + " " + Arrays.toString(args) + " -> " + payAnswer);
        final a_2 result = new a_2(payAnswer, propsName, price, payAnswer == 200 ? "success" : "payment refused", channel);
        new Handler(Looper.getMainLooper()).postDelayed(() -> callback.a(result), 500);
    }

    /** Carrier billing payment. */
    public void a(Activity activity, String transactionId, String currency, String customerId, String price, String propsName, int promotionId, String url, n callback) {
        answer("pay", price, propsName, "carrier", callback, "pay", transactionId, currency, customerId, price, propsName, promotionId, url);
    }

    /** Bank (atm) or over-the-counter (otc) payment. */
    public void a(Activity activity, String transactionId, String customerId, String currency, String price, String propsName, String channel, String phone, boolean showDialog, n callback) {
        answer("payByBank", price, propsName, channel, callback, "payByBank", transactionId, customerId, currency, price, propsName, channel, phone, showDialog);
    }

    /** Voucher payment. */
    public void a(Activity activity, String customerId, String transactionId, String propsName, String publisher, String cardNo, String serialNo, n callback) {
        answer("payByVoucher", null, propsName, publisher, callback, "payByVoucher", customerId, transactionId, propsName, publisher, cardNo, serialNo);
    }

    /** SMS payment. */
    public void a(Activity activity, String transactionId, String currency, String price, int smsId, String propsName, boolean showDialog, n callback) {
        answer("payBySms", price, propsName, "sms", callback, "payBySms", transactionId, currency, price, smsId, propsName, showDialog);
    }

    /** Wallet payment. */
    public void b(Activity activity, String customerId, String transactionId, String currency, String price, String propsName, String walletName, String url, boolean showDialog, n callback) {
        answer("payByWallet", price, propsName, walletName, callback, "payByWallet", customerId, transactionId, currency, price, propsName, walletName, url, showDialog);
    }
}
