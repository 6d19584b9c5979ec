/*
 * Starts a one-shot thread per call that gathers the identifiers through DeviceIdUtil, URL-encodes
 * each value and joins them. It then scrambles the joined string and hands it to HttpPinger as the
 * single p query parameter. The caller returns at once, with no retry and no result back.
 */
package com.velraria.probe;

import android.content.Context;

import com.util.Logger;

import java.net.URLEncoder;

/**
 * Reports the install with its channel and store referrer: the device and app facts are packed
 * as k=v&k=v, scrambled with ReversedBase64Util and sent in one POST through HttpPinger, on a
 * background thread. A failed report is only logged.
 */
public class ReportSender {

    private static final String REPORT_URL = "http://api.shop.example/api/v1/install/report/";

    public static void send(Context context, final String channel, final String referrer) {
        // The application context keeps the thread from holding an activity.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Each value is encoded before joining, so & or = inside a value cannot split
                    // a field. The scrambled result is encoded again for the query.
                    String params = "pkg=" + encode(appContext.getPackageName())
                            + "&version_code=" + DeviceIdUtil.getVersionCode(appContext)
                            + "&device_id=" + encode(DeviceIdUtil.getStoredDeviceId(appContext))
                            + "&android_id=" + encode(DeviceIdUtil.getAndroidId(appContext))
                            + "&channel=" + encode(channel)
                            + "&referrer=" + encode(referrer);
                    HttpPinger.pingUrl(REPORT_URL + "?p=" + encode(ReversedBase64Util.encodeSwapped(params)));
                } catch (Exception e) {
                    // Any failure, including one from DeviceIdUtil, is caught here.
                    Logger.warn("ReportSender", e);
                }
            }
        }).start();
    }

    private static String encode(String value) throws java.io.UnsupportedEncodingException {
        // A null value becomes empty; for example, a null referrer sends referrer= with nothing
        // after it.
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
