/*
 * Reuses ChargeUrlHandler unchanged and adds only a static test of the pay type.
 */
package com.tallatix.pay.mimo;

import android.app.Activity;

import com.tallatix.pay.PayCallback;
import com.tallatix.pay.charge.ChargeUrlHandler;

/**
 * Mimo ATM 转账支付：向服务器提交订单后，打开服务器返回的转账页面。
 */
public class MimoPayHandler extends ChargeUrlHandler {

    public MimoPayHandler(Activity activity, PayCallback callback) {
        super(activity, callback);
    }

    /**
     * ATM 转账的支付类型。类型13的 ATM 由 LanreVan 处理，这里是银行转账类型17。
     */
    public static boolean isAtmPayType(int payType) {
        // True for 17 alone; every other value, 13 included, gives false.
        return payType == 17;
    }
}
