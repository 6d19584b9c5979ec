// Stand-in for part of the LanreVan (BluePay) carrier-billing SDK (com.lanrevan.util.ExploreMsisdnTask), which is not in the project: asks
// the SDK's server for the phone number; without a reply the listener gets -1.
package com.lanrevan.util;

import android.content.Context;

import com.lanrevan.callback.MsisdnCallback;
import com.lanrevan.util.error.ApiException;

class ExploreMsisdnTask implements Runnable {
    private final Context context;
    private final MsisdnCallback listener;

    ExploreMsisdnTask(Context context, MsisdnCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public void run() {
        String msisdn = null;
        try {
            msisdn = PhoneUtils.getMsisdnFromServer(null);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        if (msisdn == null) {
            listener.onResult(-1, null);
        } else {
            PhoneUtils.saveMsisdn(context, msisdn);
            listener.onResult(1, msisdn);
        }
    }
}
