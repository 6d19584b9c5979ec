/*
 * Runs three launch-time features end to end under Robolectric, against the backend that
 * ShopTestBase provides: the quick-entry tiles on the home screen, the home activity timer, and
 * the install-referrer broadcast. startMain drives the loading screen through to a MainActivity
 * built from its recorded intent, and tiles reads the quick-entry strip of the first fragment. The
 * quick-entry test depends on order. The backend's shortcuts change first, then the main screen is
 * left so it syncs them, and only a freshly started main screen shows the new set.
 */
package com.lorsalin.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.data.model.LuckyGoods;
import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.activitytimer.ActivityTimeView;
import com.lorsalin.shop.quickentry.QuickContainer;
import com.ui.activity.LuckyItemDetailActivity;
import com.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class LaunchPiecesTest extends ShopTestBase {

    private static ActivityController<MainActivity> startMain() {
        LoadingActivity loading = launch().get();
        // Twelve seconds of simulated time lets the loading screen finish its timed steps and
        // record the intent for the main screen. Robolectric records that intent but does not
        // start the activity itself.
        idleFor(12000);
        Intent next = shadowOf(loading).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // More than three visible texts is taken as the sign that the home screen has loaded its
        // data.
        waitFor(() -> visibleTexts(main.get().getWindow().getDecorView()).size() > 3);
        return main;
    }

    private static String tiles(MainActivity main) {
        View strip = find(main.fragmentHolder.getFragment(0).getView(), QuickContainer.class);
        // Returns an empty string while the strip is not in the view tree yet, so the waitFor
        // below keeps polling instead of failing on null.
        return strip == null ? "" : visibleTexts(strip).toString();
    }

    @Test
    public void quickEntriesFollowThePresetSyncedOnLeaving() {
        ActivityController<MainActivity> controller = startMain();
        backend.shortcuts("[{\"title\":\"Lucky wheel\",\"icon\":\"http://img.shop.example/w.png\",\"command\":\"16\"},"
                + "{\"title\":\"Free buy\",\"icon\":\"http://img.shop.example/f.png\",\"command\":\"0\"},"
                + "{\"title\":\"PK\",\"icon\":\"http://img.shop.example/p.png\",\"command\":\"39\"},"
                + "{\"title\":\"Ranking\",\"icon\":\"http://img.shop.example/r.png\",\"command\":\"29\"}]");
        // Two presses are needed, because the first press alone only shows the quit hint.
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.pause().stop().destroy();   // the main screen syncs the preset as it goes
        MainActivity main = startMain().get();
        // The tiles must appear in the same order in which the backend listed the shortcuts.
        waitFor(() -> tiles(main).equals("[Lucky wheel, Free buy, PK, Ranking]"));
    }

    @Test
    public void homeActivityTimerShowsFreeBuyAndOpensIt() {
        MainActivity main = startMain().get();
        ActivityTimeView timer = main.findViewById(R.id.time_view);
        waitFor(() -> timer.getVisibility() == View.VISIBLE
                && visibleTexts(timer).containsAll(java.util.List.of("Phone Case (free buy)", main.getString(R.string.activity_ongoing))));
        // While the activity is ongoing, the go button is shown and the hour field is hidden.
        assertTrue(timer.findViewById(R.id.go_button).isShown());
        assertFalse(timer.findViewById(R.id.hour).isShown());
        timer.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(LuckyItemDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tap must open the detail screen for goods 108001, passed as a serializable
        // LuckyGoods extra.
        assertEquals("108001", ((LuckyGoods) detail.getSerializableExtra("LuckyItemDetailActivity.KEY_DATA")).id);
    }

    @Test
    public void installReferrerSetsChannelAndReportsInstall() {
        // The referrer arrives percent-encoded, so the app has to decode it before it can read
        // utm_source.
        Intent referrer = new Intent("com.android.vending.INSTALL_REFERRER")
                .putExtra("referrer", "utm_source%3Dpromo_fb%26utm_medium%3Dbanner");
        RuntimeEnvironment.getApplication().sendBroadcast(referrer);
        // A short idle lets the receiver run before the channel is read back from the preferences.
        idleFor(10);
        assertEquals("promo_fb", AppPrefs.getChannelConfig(RuntimeEnvironment.getApplication()));
        waitFor(() -> !backend.installReports().isEmpty());
        String report = backend.installReports().get(0);
        // The report carries the decoded channel next to the referrer encoded once more, so %3D
        // becomes %253D.
        assertTrue(report, report.contains("channel=promo_fb") && report.contains("referrer=utm_source%253Dpromo_fb"));
    }
}
