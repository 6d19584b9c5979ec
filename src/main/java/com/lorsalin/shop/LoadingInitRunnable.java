/*
 * Reads the stored channel config and gpReferrer values from AppPrefs and passes both, with the
 * base context, to ReportSender.send.
 */
package com.lorsalin.shop;

import com.velraria.probe.ReportSender;
import com.util.AppPrefs;

class LoadingInitRunnable implements Runnable {

    private final LoadingActivity activity;

    LoadingInitRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String channelConfig = AppPrefs.getChannelConfig(activity.getBaseContext());
        String gpReferrer = AppPrefs.getGpReferrer(activity.getBaseContext());
        ReportSender.send(activity.getBaseContext(), channelConfig, gpReferrer);
    }
}
