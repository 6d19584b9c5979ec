// Stand-in for the DOKU payment SDK's result callback (com.obtarix.sdkocov2.data.ResultHandler), which
// is not in the project. It records the last outcome and logs it.
package com.obtarix.sdkocov2.data;

import android.util.Log;

public class ResultHandler {

    public static String lastResult;

    public static void onError(String message) {
        lastResult = "error:" + message;
        Log.i("DokuPaymentStandIn", lastResult);
    }

    public static void onException(Exception e) {
        lastResult = "exception:" + e;
        Log.i("DokuPaymentStandIn", lastResult);
    }

    public static void onSuccess(String result) {
        lastResult = "success:" + result;
        Log.i("DokuPaymentStandIn", lastResult);
    }
}
