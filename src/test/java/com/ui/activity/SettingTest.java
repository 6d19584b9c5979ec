/*
 * Tests the settings screen, built directly from a new-task intent. Rows are found by plain
 * numeric view ids. opened() clicks a row and reports the started class name together with the
 * intent's uri, so a test can check both the target and its data. Logout is checked through the
 * locally stored account.
 */
package com.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.data.model.LocalDataManager;
import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.SelectRegionActivity;
import com.lorsalin.shop.update.UpdateService;
import com.ui.browser.BrowserActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class SettingTest extends ShopTestBase {

    /** The settings screen as the profile page's settings icon opens it. */
    private static SettingActivity openSettings() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static String opened(SettingActivity settings, int row) {
        settings.findViewById(row).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // Returns null when the click started nothing. Otherwise it returns the component class
        // followed by toUri(0), so extras such as a page name can be matched with contains.
        return next == null ? null : next.getComponent().getClassName() + " " + next.toUri(0);
    }

    @Test
    public void rowsOpenPagesContactUsRegionShareAndUpdateCheck() {
        SettingActivity settings = openSettings();
        assertTrue(opened(settings, 2).startsWith(BrowserActivity.class.getName()));
        assertTrue(opened(settings, 4).contains("protocol"));
        assertTrue(opened(settings, 11).startsWith(ContactUsActivity.class.getName()));
        String region = opened(settings, 14);
        // The region row must open SelectRegionActivity with an intent whose uri text contains
        // switching.
        assertTrue(region.startsWith(SelectRegionActivity.class.getName()) && region.contains("switching"));
        settings.findViewById(8).performClick();
        // Row 8 only has to start some activity; its target is not checked.
        assertTrue(shadowOf(settings).getNextStartedActivity() != null);
        settings.findViewById(6).performClick();
        // Row 6 starts UpdateService, a service rather than an activity, so it is read from the
        // next started service.
        assertEquals(UpdateService.class.getName(),
                shadowOf(settings).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void logoutAsksThenEndsTheSession() {
        signIn("10001", "token-alice");
        SettingActivity settings = openSettings();
        settings.findViewById(R.id.btn_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The account is cleared asynchronously after ok, so it is polled before the final null
        // check.
        waitFor(() -> LocalDataManager.getAccount(settings) == null);
        assertNull(LocalDataManager.getAccount(settings));
    }
}
