// Stand-in for Google Analytics' Tracker, which cannot be had. It logs and records every hit it
// is given (with the screen name set at the time) in hits; nothing is sent.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private static final String TAG = "Tracker(stand-in)";

    /** Every hit sent, in order; a set screen name is included under "&cd". */
    public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    private String screenName;
    private boolean exceptionReporting;

    public void enableExceptionReporting(boolean enable) {
        // Only stores the flag; the real tracker installs a crash reporter.
        exceptionReporting = enable;
        Log.i(TAG, "enableExceptionReporting " + enable);
    }

    public void setScreenName(String name) {
        screenName = name;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<String, String>(params);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        // Stored, never sent to Analytics.
        hits.add(hit);
        Log.i(TAG, "send " + hit);
    }
}
