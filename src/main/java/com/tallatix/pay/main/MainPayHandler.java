/*
 * A ChargeUrlHandler with no changes; the constructor passes activity and callback on, and
 * everything else is inherited.
 */
package com.tallatix.pay.main;

import android.app.Activity;

import com.tallatix.pay.PayCallback;
import com.tallatix.pay.charge.ChargeUrlHandler;

/**
 * 类型9的支付：向服务器提交订单后，按服务器返回打开充值页面。
 */
public class MainPayHandler extends ChargeUrlHandler {

    public MainPayHandler(Activity activity, PayCallback callback) {
        super(activity, callback);
    }
}
