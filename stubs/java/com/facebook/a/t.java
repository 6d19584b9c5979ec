// Stand-in for the Facebook SDK's AppEventsLogger (obfuscated com.facebook.a.t), which cannot be had.
// Activating app events only records the call; nothing is sent.
package com.facebook.a;

import android.app.Application;
import android.util.Log;

public class t {

    /** activateApp */
    public static void a(Application application) {
        // Only logs; AppEventsLogger.activateApp logs an app activation event.
        Log.i("FacebookSDK(stand-in)", "activateApp " + application.getPackageName());
    }
}
