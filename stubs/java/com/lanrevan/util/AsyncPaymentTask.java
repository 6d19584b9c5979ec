// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.AsyncPaymentTask), which is not in the project. No
// carrier payment can be sent here: the request is only logged.
package com.lanrevan.util;

import com.lanrevan.core.PaymentHandler;
import com.lanrevan.util.support.Logger;

import java.util.Arrays;

class AsyncPaymentTask implements Runnable {
    private final PaymentHandler handler;
    private final String cpValue;
    private final int[] packages;

    AsyncPaymentTask(PaymentHandler handler, String cpValue, int[] packages) {
        this.handler = handler;
        this.cpValue = cpValue;
        this.packages = packages;
    }

    public void run() {
        Logger.debug("payment " + cpValue + " " + Arrays.toString(packages) + ": not sent");
    }
}
