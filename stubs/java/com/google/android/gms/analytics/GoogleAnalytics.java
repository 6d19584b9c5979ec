// Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics), which cannot
// be had. It hands out trackers that only log and record the hits they are given; nothing is sent.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** configResId is the tracker's XML config (R.xml.global_tracker); it is only logged. */
    public Tracker newTracker(int configResId) {
        Log.i("GoogleAnalytics(stand-in)", "newTracker config=" + configResId);
        // Returns a default tracker; the real one applies the XML config's settings.
        return new Tracker();
    }
}
