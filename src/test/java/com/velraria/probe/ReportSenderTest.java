/*
 * Tests that an INSTALL_REFERRER broadcast to the app's own package makes the app report the
 * install to the backend with its package name, channel and referrer.
 */
package com.velraria.probe;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.idyyg.tokohemat.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The install report, sent when the store's INSTALL_REFERRER broadcast arrives. */
public class ReportSenderTest extends ShopTestBase {

    @Test
    public void referrerBroadcastReportsTheInstall() {
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("referrer", "utm_source%3Dfbads%26utm_medium%3Dcpc");
        RuntimeEnvironment.getApplication().sendBroadcast(referrer);
        // The report is sent asynchronously, so the test polls the backend's recorded reports
        // until one carries the channel.
        waitFor(() -> backend.installReports().stream().anyMatch(r -> r.contains("channel=fbads")));
        String report = backend.installReports().stream().filter(r -> r.contains("channel=fbads")).findFirst().get();
        assertTrue(report, report.contains("pkg=com.idyyg.tokohemat") && report.contains("referrer=utm_source"));
    }
}
