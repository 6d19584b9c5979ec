/*
 * Drives the app's launch, home tabs, start page, update check and region switch under
 * Robolectric, against the backend that ShopTestBase provides, and checks a few rules directly.
 * Tests advance the main looper with idleFor and poll with waitFor. They read the backend's
 * request log through count and requested to see which calls went out. openMain and laterRun set
 * up the two starting states: a launch run through to the main screen, and a later run where the
 * first-run splash is off and the start page image is already cached. The helpers at the end fake
 * touches and find views to click by their visible text.
 */
package com.lorsalin.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.idyyg.tokohemat.R;
import com.idyyg.tokohemat.ShopTestBase;
import com.lorsalin.shop.startpage.PageStorage;
import com.lorsalin.shop.startpage.StartPageInfo;
import com.lorsalin.shop.startpage.StartPageManager;
import com.pulltorefresh.PullToRefreshListView;
import com.ui.activity.SettingActivity;
import com.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.security.Permission;
import java.util.List;

public class StartTest extends ShopTestBase {

    @Test
    public void launcherOpensMainWithHomeList() {
        LoadingActivity loading = launch().get();
        // Twelve seconds of simulated time lets the loading screen reach its hand-off to the main
        // screen.
        idleFor(12000);
        MainActivity main = follow(loading);
        waitFor(() -> visibleTexts(main.getWindow().getDecorView()).size() > 3);
        System.out.println(visibleTexts(main.getWindow().getDecorView()));
        assertTrue(loading.isFinishing());
    }

    // --- jobs ---

    @Test
    public void applicationStartSyncsPresetsAndCachesStartPage() {
        // No activity is launched in this test, so the request and the cached image can only come
        // from the application's own start-up.
        assertSame(RuntimeEnvironment.getApplication(), ApplicationCore.getInstance());
        waitFor(() -> startPageImage().exists());
        assertTrue(requested("/api/v1/preset"));
        assertEquals("Welcome", StartPageManager.getInstance().getActivePage(RuntimeEnvironment.getApplication()).title);
    }

    @Test
    public void firstRunSplashPagesOnAndLastPageTapMovesOn() {
        LoadingActivity loading = launch().get();
        idleFor(1000);
        // The splash pager turns every three seconds: page 0 at one second, page 1 at four, page 2
        // at seven.
        assertEquals(0, loading.splashPager.getCurrentItem());
        idleFor(3000);
        assertEquals(1, loading.splashPager.getCurrentItem());
        idleFor(3000);
        assertEquals(2, loading.splashPager.getCurrentItem());
        // Page views are tagged with their index, so tag 2 is the last page. Tapping it ends the
        // splash and stores that it has been shown.
        loading.splashPager.findViewWithTag(2).performClick();
        idleFor(10);
        assertTrue(loading.isFinishing());
        assertFalse(AppPrefs.isNeedShowSplash(loading));
        assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunOfMainAsksForARatingWhenNotInAuditMode() {
        // A run count of 0 marks the first run, which the main screen raises to 1 while it shows
        // the rating prompt.
        AppPrefs.setApkRunCount(RuntimeEnvironment.getApplication(), 0);
        MainActivity main = openMain();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing()
                && visibleTexts(d.getWindow().getDecorView()).contains("Enjoying Toko Hemat? Please rate us on Google Play.")));
        assertEquals(1, AppPrefs.getApkRunCount(main));
    }

    @Test
    public void laterRunShowsCachedStartPageForItsStayThenMain() {
        laterRun();
        LoadingActivity loading = launch().get();
        // A click listener on the loading image shows that the cached start page has been put on
        // screen.
        waitFor(() -> loading.loadingImage.hasOnClickListeners());
        assertEquals(View.VISIBLE, loading.skipButton.getVisibility());
        idleFor(1500);
        // 1500 ms is still inside the stay, and the next 600 ms passes it with 100 ms to spare.
        assertFalse(loading.isFinishing());
        idleFor(600);   // the seed page stays 2000 ms
        MainActivity main = follow(loading);
        assertTrue(loading.isFinishing());
        // A main screen reached through a start page does not show its own splash image.
        assertFalse(main.getIntent().getBooleanExtra("extra_show_splash", false));
    }

    @Test
    public void startPageTapRunsItsCommandInMain() {
        laterRun();
        LoadingActivity loading = launch().get();
        waitFor(() -> loading.loadingImage.hasOnClickListeners());
        loading.loadingImage.performClick();
        // Peeking leaves the intent queued, unlike getNextStartedActivity.
        Intent next = shadowOf(loading).peekNextStartedActivity();
        assertEquals("com.dollar.lucky.crowdfunding.ACTION_EXECUTE_COMMAND", next.getAction());
        // The command stored with the cached start page travels as an extra, and MainActivity then
        // opens CommandActivity to run it.
        assertEquals("0", next.getStringExtra("extra_command"));
        assertTrue(loading.isFinishing());
        MainActivity main = follow(loading);
        assertEquals("com.lorsalin.shop.message.CommandActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterRunWithoutStartPageGoesStraightOn() {
        laterRun();
        // Emptying the image folder leaves the later run with no start page to show.
        for (File f : PageStorage.getImageDir(RuntimeEnvironment.getApplication()).listFiles()) {
            f.delete();
        }
        LoadingActivity loading = launch().get();
        waitFor(loading::isFinishing);
        MainActivity main = follow(loading);
        // Without a start page, the loading screen finishes at once and asks MainActivity to show
        // its own splash image, which is hidden again within 900 ms.
        assertTrue(main.getIntent().getBooleanExtra("extra_show_splash", false));
        assertEquals(View.VISIBLE, main.splashImage.getVisibility());
        idleFor(900);
        assertEquals(View.GONE, main.splashImage.getVisibility());
    }

    @Test
    public void regionPickSavesAndRestartsIntoLoading() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting.getWindow().getDecorView(), setting.getString(R.string.switch_region));
        SelectRegionActivity region = follow(setting);
        // The three regions are listed between Back and Save.
        assertEquals("[Back, Indonesia, Thailand, Vietnam, Save]", visibleTexts(region.getWindow().getDecorView()).toString());
        click(region.getWindow().getDecorView(), "Thailand");
        region.findViewById(R.id.submit_button).performClick();
        // Saving asks for confirmation, and the dialog's right button confirms it.
        View confirm = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_right);
        SecurityManager old = System.getSecurityManager();
        // With NoExit installed, the app's System.exit throws SecurityException instead of ending
        // the JVM that runs the tests.
        System.setSecurityManager(new NoExit());
        try {
            confirm.performClick();
            // Reaching this line means the confirm click returned without trying to exit, and that
            // fails the test.
            throw new AssertionError("the app did not exit to restart");
        } catch (SecurityException exit) {
            // the app restarts its process here
        } finally {
            // Restored in every case, so later tests run without NoExit.
            System.setSecurityManager(old);
        }
        // The region is stored before the app tries to exit, and LoadingActivity is started so the
        // app comes back up through its launch path.
        assertEquals("th", AppPrefs.getServerAreaCode(region));
        assertEquals("Thailand", AppPrefs.getServerAreaName(region));
        Intent restart = shadowOf(region).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(region.isFinishing());
    }

    @Test
    public void homeShowsBackendDataAndPullRefreshesList() {
        // The quick entries come from the app start's preset sync, which in a JVM's first test ran before the stand-in was up.
        new com.data.api.PresetSyncTask(RuntimeEnvironment.getApplication()).execute();
        MainActivity main = openMain();
        View home = main.fragmentHolder.getFragment(0).getView();
        waitFor(() -> visibleTexts(home).contains("Sign in")
                && visibleTexts(home).toString().matches(".*( won |on sale).*"));   // the scrolling notices
        List<String> texts = visibleTexts(home);
        assertTrue(texts.toString(), texts.containsAll(List.of("Free buy", "PK", "Categories")));
        assertTrue(texts.toString(), texts.contains("Phone Case (free buy)"));   // the zero-buy activity timer
        ViewPager banners = (ViewPager) ((ViewGroup) home.findViewById(R.id.slide_pager)).getChildAt(0);
        assertEquals(3 + 1, banners.getAdapter().getCount());   // three banners and the loop copy
        PullToRefreshListView list = home.findViewById(R.id.list_view);
        assertTrue(list.getRefreshableView().getCount() > 2);   // goods rows besides header and footer
        // Takes the count before the pull, so any later first-sort request proves that the pull
        // refreshed the list.
        int before = count("sort_id=1");
        pullDown(list);
        waitFor(() -> count("sort_id=1") > before);
    }

    @Test
    public void homeSortTabLoadsItsOrderAndPullUpLoadsNextPage() {
        MainActivity main = openMain();
        View home = main.fragmentHolder.getFragment(0).getView();
        // Sort 1 is the order the home list loads first, and clicking New must then request page 1
        // of sort 2.
        waitFor(() -> count("page=1&sort_id=1") > 0 && visibleTexts(home).contains("New"));
        click(home, "New");
        waitFor(() -> count("page=1&sort_id=2") > 0);
        PullToRefreshListView list = home.findViewById(R.id.list_view);
        // At most eight drags, and it stops as soon as page 2 is requested, so a list that never
        // loads more cannot loop forever.
        for (int i = 0; i < 8 && count("page=2&sort_id=2") == 0; i++) {
            drag(list, list.getHeight() - 10, 10);   // up to the list's end, then on past it
        }
        waitFor(() -> count("page=2&sort_id=2") > 0);
    }

    @Test
    public void countdownTabCountsDownThenShowsWinner() {
        MainActivity main = openMain();
        main.bottomTabBar.findViewById(1).performClick();
        View page = main.fragmentHolder.getFragment(1).getView();
        waitFor(() -> visibleTexts(page).contains("Wireless Earbuds")
                && visibleTexts(page).stream().anyMatch(t -> t.matches("\\d\\d:\\d\\d:\\d\\d")));
        // Winners already on the page are counted first, so only a newly shown winner satisfies
        // the wait below.
        int winners = occurrences(visibleTexts(page), "Winner:");
        // After the backend reveals 102002, 121 seconds of simulated time lets the page's
        // countdown run out.
        backend.reveal("102002");
        idleFor(121000);
        waitFor(() -> occurrences(visibleTexts(page), "Winner:") > winners);
    }

    @Test
    public void discoverTabShowsEntriesAndTapRunsCommand() {
        MainActivity main = openMain();
        main.bottomTabBar.findViewById(2).performClick();
        View page = main.fragmentHolder.getFragment(2).getView();
        waitFor(() -> visibleTexts(page).contains("Level ranking"));
        // Earlier starts are cleared, so the next started activity is the one the tap caused.
        shadowOf(main).clearNextStartedActivities();
        click(page, "Free buy");
        Intent next = shadowOf(main).getNextStartedActivity();
        // Only the intent's URI form is checked, for the free_buy marker.
        assertTrue(next.toString(), next.toUri(0).contains("free_buy"));
    }

    @Test
    public void profileTabShowsAccountHeaderAndBalance() {
        // The account is stored before the main screen starts, so the profile tab loads user 10001
        // with its token.
        signIn("10001", "token-alice");
        MainActivity main = openMain();
        // Bottom bar id 4 opens fragment 3, so bar ids and fragment indexes part ways after id 2.
        main.bottomTabBar.findViewById(4).performClick();
        View page = main.fragmentHolder.getFragment(3).getView();
        waitFor(() -> visibleTexts(page).contains("Alice") && visibleTexts(page).toString().contains("500"));
        click(page, "Alice");
        assertEquals(com.ui.user.UserInfoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(page, "Buy history");
        assertEquals(com.ui.user.UserBuyHistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void updateCheckNotifiesOfNewerVersionOnlyOnceADay() {
        MainActivity main = openMain();
        // Opening the main screen starts UpdateService, and the test runs it by hand from that
        // recorded intent.
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(com.lorsalin.shop.update.UpdateService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(com.lorsalin.shop.update.UpdateService.class, start).create().startCommand(0, 1).get();
        android.app.NotificationManager nm = main.getSystemService(android.app.NotificationManager.class);
        // Exactly one notification, after a request to the version endpoint, is the newer-version
        // notice.
        waitFor(() -> shadowOf(nm).size() == 1);
        assertTrue(requested("/api/v1/version"));
        int checks = count("/api/v1/version");
        // A second start on the same day must send no version request, because the last check time
        // is still fresh.
        Robolectric.buildService(com.lorsalin.shop.update.UpdateService.class, start).create().startCommand(0, 2);
        idleFor(500);
        assertEquals(checks, count("/api/v1/version"));
        // Turning off the last-check-time test, as a start from settings does, makes the third
        // start ask the backend again.
        Intent fromSettings = new Intent(start).putExtra("need_check_last_update_time", false).putExtra("need_toast", true);
        Robolectric.buildService(com.lorsalin.shop.update.UpdateService.class, fromSettings).create().startCommand(0, 3);
        waitFor(() -> count("/api/v1/version") > checks);
    }

    // --- rules ---

    @Test
    public void startPageStayIsKeptWithinBounds() {
        // The stay is clamped to 1500–5000 ms, and a null page gets the lower bound. For example,
        // 800 rises to 1500, 3000 is kept, and 9000 drops to 5000.
        assertEquals(1500, StartPageManager.clampStayDuration(null));
        assertEquals(1500, StartPageManager.clampStayDuration(page(800)));
        assertEquals(3000, StartPageManager.clampStayDuration(page(3000)));
        assertEquals(5000, StartPageManager.clampStayDuration(page(9000)));
    }

    @Test
    public void backTwiceWithinASecondExits() {
        MainActivity main = openMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        // The first press only shows the quit hint. The second press finishes the screen, with no
        // clock advance in between.
        assertEquals(main.getString(R.string.main_back_quit_tips_string), ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void tabSwitchShowsPageAndColoursStatusBar() {
        // SDK_INT is forced to 22 before the main screen is built, and statusBarView is a field of
        // the helper that is read by reflection.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        MainActivity main = openMain();
        View bar = ReflectionHelpers.getField(main.statusBarHelper, "statusBarView");
        int red = main.getResources().getColor(R.color.status_color_red);
        int gray = main.getResources().getColor(R.color.status_color_gray);
        // Id 4 must give index 3, child 3, fragment 3 and a gray bar, and id 2 then gives index 2
        // and a red bar.
        main.bottomTabBar.findViewById(4).performClick();
        idleFor(1000);
        assertEquals(3, main.currentIndex);
        assertTrue(main.bottomTabBar.getChildAt(3).isSelected());
        assertSame(main.fragmentHolder.getFragment(3), main.getCurrentFragment());
        assertEquals(gray, ((ColorDrawable) bar.getBackground()).getColor());
        main.bottomTabBar.findViewById(2).performClick();
        idleFor(1000);
        assertEquals(2, main.currentIndex);
        assertEquals(red, ((ColorDrawable) bar.getBackground()).getColor());
    }

    // --- helpers ---

    private static MainActivity openMain() {
        // The same launch path as launcherOpensMainWithHomeList, returning the main screen once it
        // shows more than three texts.
        LoadingActivity loading = launch().get();
        idleFor(12000);
        MainActivity main = follow(loading);
        waitFor(() -> visibleTexts(main.getWindow().getDecorView()).size() > 3);
        return main;
    }

    /** A later run: the first-run splash is done and the app's preset sync has cached the start page. */
    private static void laterRun() {
        AppPrefs.disableSplashOnFirstRun(RuntimeEnvironment.getApplication());
        // Waits for the app's own start-up to write the start page image, so the launch that
        // follows finds it cached.
        waitFor(() -> startPageImage().exists());
    }

    private static File startPageImage() {
        // Uses the same hashed file name that PageStorage gives the start page image.
        return new File(PageStorage.getImageDir(RuntimeEnvironment.getApplication()),
                PageStorage.hashName("http://img.shop.example/start/1.png"));
    }

    private static StartPageInfo page(long stay) {
        StartPageInfo info = new StartPageInfo();
        // Only stayDuration is set, and every other field keeps its default for clampStayDuration.
        info.stayDuration = stay;
        return info;
    }

    private static boolean requested(String part) {
        return count(part) > 0;
    }

    /**
     * Matches substrings across every request served so far, so sort_id=1 also counts requests for
     * page=1&sort_id=1.
     */
    private static int count(String part) {
        return (int) backend.requests().stream().filter(r -> r.contains(part)).count();
    }

    private static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        // All events share one timestamp. The gesture goes down at y 20, moves in 40-pixel steps
        // from 40 to 600, and lifts at 600, a 580-pixel pull.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    private static int occurrences(List<String> texts, String part) {
        return (int) texts.stream().filter(t -> t.contains(part)).count();
    }

    private static void click(View root, String text) {
        // Fails with the list of visible texts, so the message shows what was on screen instead.
        View v = findText(root, text);
        if (v == null) throw new AssertionError("no text " + text + " in " + visibleTexts(root));
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof ListView)) v = (View) v.getParent();
        if (!v.hasOnClickListeners()) {   // a list row without its own listener: the list's item click
            ListView list = (ListView) v.getParent();
            // The row's adapter position and id are passed along, as a real tap on the row would
            // pass them.
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
    }

    /** Turns the app's System.exit (its restart after a region switch) into an exception. */
    private static final class NoExit extends SecurityManager {
        /**
         * Every other permission check is allowed, so only exiting is blocked.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // The exit status goes into the message of the exception that the region test catches.
            throw new SecurityException("exit " + status);
        }
    }
}
