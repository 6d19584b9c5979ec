// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which cannot be had.
// It logs and records each call in calls; nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent(stand-in)";

    /** Every call, in order, e.g. "onEvent AppStart", "onPageStart LoadingActivity". */
    public static final List<String> calls = new ArrayList<String>();

    private static void record(String call) {
        synchronized (calls) {
            calls.add(call);
        }
        Log.d(TAG, call);
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        record("onEvent " + eventId + " " + params);
    }

    public static void onPageStart(String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd " + page);
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getSimpleName());
    }

    public static void onProfileSignIn(String userId) {
        record("onProfileSignIn " + userId);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff");
    }

    public static void openActivityDurationTrack(boolean open) {
        record("openActivityDurationTrack " + open);
    }

    /** The online config never arrives: the SDK is absent. */
    public static void updateOnlineConfig(Context context) {
        record("updateOnlineConfig");
    }
}
