// Stand-in for the Coda Payments SMS SDK's main class (com.zensara.sdk.CodaSDK), which is not in the
// project. It carries the host activity and records SMS confirmations; nothing is charged.
package com.zensara.sdk;

import android.content.Context;
import android.util.Log;

public class CodaSDK {

    private final Context hostContext;
    private final boolean debug;

    public CodaSDK(Context hostContext, boolean debug) {
        this.hostContext = hostContext;
        this.debug = debug;
    }

    public Context getHostContext() {
        return hostContext;
    }

    public boolean isDebug() {
        return debug;
    }

    public void handler_sms_confirm(String id, boolean sent) {
        Log.i("CodaSdkStandIn", "sms " + id + " sent=" + sent);
    }
}
