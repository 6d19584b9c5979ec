// Stand-in for the AppsFlyer attribution SDK (obfuscated name com.appsflyer.i, AppsFlyerLib),
// which cannot be had. It records each call in calls; nothing is sent.
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class i {

    private static final i instance = new i();

    /** Every call, in order, e.g. "startTracking", "trackEvent af_purchase {...}". */
    public final List<String> calls = new ArrayList<String>();

    public static i a() {
        return instance;
    }

    private void record(String call) {
        synchronized (calls) {
            calls.add(call);
        }
        Log.i("AppsFlyerLib(stand-in)", call);
    }

    /** setDebugLog */
    public void a(boolean debug) {
        record("setDebugLog " + debug);
    }

    /** setCustomerUserId */
    public void a(String customerUserId) {
        record("setCustomerUserId " + customerUserId);
    }

    /** setAndroidIdData */
    public void b(String androidId) {
        record("setAndroidIdData " + androidId);
    }

    /** startTracking */
    public void a(Application application, String devKey) {
        // Only records the call and ignores the dev key; AppsFlyer's startTracking starts sending
        // session and install data to its servers.
        record("startTracking");
    }

    /** trackEvent */
    public void a(Context context, String eventName, Map<String, Object> eventValues) {
        record("trackEvent " + eventName + " " + eventValues);
    }
}
