/*
 * Adds nothing to ChargeUrlHandler and only passes the activity and callback through, so all
 * behaviour is inherited.
 */
package com.tallatix.pay.coda;

import android.app.Activity;

import com.tallatix.pay.PayCallback;
import com.tallatix.pay.charge.ChargeUrlHandler;

/**
 * Coda 短信支付（类型19）：向服务器提交订单后，打开服务器返回的 Coda 支付页面。
 */
public class CodaPayHandler extends ChargeUrlHandler {

    public CodaPayHandler(Activity activity, PayCallback callback) {
        super(activity, callback);
    }
}
