// Stand-in for the Umeng analytics SDK's AnalyticsConfig, which cannot be had. It keeps and logs
// the settings it is given.
package com.umeng.analytics;

import android.util.Log;

public class AnalyticsConfig {

    public static String channel;
    public static boolean encrypt;

    public static void setChannel(String value) {
        channel = value;
        Log.d("AnalyticsConfig(stand-in)", "setChannel " + value);
    }

    public static void enableEncrypt(boolean value) {
        encrypt = value;
        Log.d("AnalyticsConfig(stand-in)", "enableEncrypt " + value);
    }
}
