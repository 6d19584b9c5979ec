// Stand-in for the Facebook SDK's FacebookSdk (obfuscated com.facebook.ad), which cannot be had.
// Initialising only records the call.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class ad {

    /** sdkInitialize */
    public static void a(Context context) {
        // Only logs; FacebookSdk.sdkInitialize loads the SDK's settings.
        Log.i("FacebookSDK(stand-in)", "sdkInitialize " + context.getPackageName());
    }

    /** setIsDebugEnabled */
    public static void a(boolean enabled) {
        Log.i("FacebookSDK(stand-in)", "debug " + enabled);
    }
}
