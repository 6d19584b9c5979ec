/*
 * Abstract base for payment helpers: subclasses handle a PayOrder2 result, and outcomes go out
 * through the shared callback as either a cancel or a filled PayEvent.
 */
package com.tallatix.pay;

public abstract class BasePayHelper {
    public PayCallback callback;

    public abstract void handleResult(PayOrder2 payOrder);

    protected void onFinished() {
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Does nothing when no callback is set; otherwise it packs the arguments into one PayEvent and
     * passes it to onResult.
     */
    public void sendPayRecord(String orderNo, int payType, int status, String errorMessage, long amount) {
        if (callback != null) {
            PayEvent event = new PayEvent();
            event.payId = orderNo;
            event.payType = payType;
            event.amount = amount;
            event.status = status;
            event.message = errorMessage;
            callback.onResult(event);
        }
    }

    /**
     * The cast truncates toward zero: 10 at a rate of 1.5 gives 15, and 3 at a rate of 2.5 gives
     * 7.
     */
    public long convertAmount(long amount) {
        return (long) (amount * CurrencyConfig.getExchangeRate());
    }
}
