/*
 * Reuses ChargeUrlHandler and adds a static pay-type check plus two hooks a caller can forward to:
 * activity results, which are ignored, and cancel, which resets the parent.
 */
package com.tallatix.pay.payssion;

import android.app.Activity;
import android.content.Intent;

import com.tallatix.pay.PayCallback;
import com.tallatix.pay.charge.ChargeUrlHandler;

/**
 * Payssion支付：向服务器提交订单后，打开服务器返回的 Payssion 支付页面。
 */
public class PayssionHandler extends ChargeUrlHandler {

    public PayssionHandler(Activity activity, PayCallback callback) {
        super(activity, callback);
    }

    /**
     * 类型7为 Payssion（图标 ic_payssion），子类型为其下的渠道。
     */
    public static boolean supportsPayType(int payType, int subType) {
        // subType is not consulted, so every subtype of type 7 is accepted.
        return payType == 7;
    }

    /**
     * The charge page is opened with startActivity, so no request code belongs to this handler.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void cancelPayment() {
        // Cancelling only delegates to the inherited reset.
        reset();
    }
}
