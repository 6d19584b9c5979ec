package com.idyyg.tokohemat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.data.model.LocalDataManager;
import com.lorsalin.shop.LoadingActivity;
import com.lorsalin.shop.cart.CartDataManager;
import com.util.AppPrefs;

import org.conscrypt.OpenSSLProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stub.backend.ShopBackend;

/**
 * Runs the app as Android starts it (the manifest's application, then activities by their intents)
 * against the backend stand-in, which the JVM's proxy properties point at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

    protected static ShopBackend backend;

    /**
     * Runs before Robolectric creates the first test's application, so the application's own start
     * (its preset sync) already reaches the stand-in; later applications find the proxy that the
     * last test's set-up left.
     */
    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            // Robolectric puts Conscrypt first when it sets up the application; the stand-in's TLS
            // server, started before that, takes it too, as the app's TLS client does.
            Security.insertProviderAt(new OpenSSLProvider(), 1);
            backend = ShopBackend.start(0);
            ShopBackend.useAsProxy(backend.port());
        }
    }

    /** Conscrypt and OkHttp keep the trust that each application first used: the stand-in's is set again. */
    @Before
    public void resetBackend() {
        backend.reset();
        ShopBackend.useAsProxy(backend.port());
        LocalDataManager.clearData(null);
        // The app has run before: the first run's audit check and its rate dialog are StartTest's own.
        AppPrefs.setApkRunCount(RuntimeEnvironment.getApplication(), 1);
    }

    /** FileProvider keeps the roots it read in a static cache, while each test gets its own files folder. */
    @Before
    public void clearFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Android's runtime sets the default user agent, which the app's HTTP clients send; Robolectric does not. */
    @Before
    public void setUserAgent() {
        System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15; robolectric)");
    }

    /**
     * Lets the work that a test started (async tasks, worker loopers) post its results while this
     * test's app still runs, so that none of it lands in the next test's start.
     */
    @After
    public void letBackgroundWorkSettle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        long end = System.currentTimeMillis() + 5_000;
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            boolean busy = pool.getActiveCount() > 0
                    || ShadowLooper.getAllLoopers().stream().anyMatch(looper -> !shadowOf(looper).isIdle());
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The tips engine is one per process and keeps the context that it was last handed: when a later
     * test's user info changes, it has the cart refreshed with this application, and with no account
     * cached that refresh would read this application's stored sign-in back into the shared cache.
     * Signed out here, this application has none to give.
     */
    @After
    public void signOutThisApplication() {
        LocalDataManager.clearData(RuntimeEnvironment.getApplication());
    }

    /** Runs the main looper, and its clock, until the condition holds or thirty seconds pass. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run on by the given time. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Keeps a signed-in account, as a login leaves it (seed users: 10001 token-alice, 10002 token-budi, ...). */
    public static void signIn(String userId, String token) {
        LocalDataManager.saveAccount(RuntimeEnvironment.getApplication(), userId, token);
    }

    /**
     * The cart engine is one per process: drops what an earlier test left in it, as a logout does.
     * The cart screens of earlier tests, never closed, would still watch it: told of the clear,
     * they reload their suggestions through their own applications, which puts those tests'
     * signed-in accounts back in the account cache.
     */
    public static void emptyCartEngine() {
        CartDataManager.getInstance().deleteObservers();
        boolean[] cleared = {false};
        java.util.Observer watch = (engine, list) -> cleared[0] |= list == null;
        CartDataManager.getInstance().addObserver(watch);
        CartDataManager.getInstance().clearCart(RuntimeEnvironment.getApplication());
        waitFor(() -> cleared[0]);
        CartDataManager.getInstance().deleteObserver(watch);
    }

    /** Starts the launcher activity as the home screen does. */
    public static ActivityController<LoadingActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.idyyg.tokohemat", LoadingActivity.class.getName());
        return Robolectric.buildActivity(LoadingActivity.class, intent).setup();
    }

    /** Starts the activity that the given one asked for, with the intent it built. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Drags a finger over the view from one height to another, e.g. to pull a list down or up. */
    public static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, toY, 0));
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            idleFor(50);
        }
    }

    /** Launches the app, opens the profile tab and taps its menu row with the given id (UserPageView's ids); returns the main screen. */
    public static com.lorsalin.shop.MainActivity openProfileRow(int rowId) {
        LoadingActivity loading = launch().get();
        idleFor(12000);
        com.lorsalin.shop.MainActivity main = follow(loading);
        main.findViewById(4).performClick();
        idleFor(500);
        android.widget.ListView list = find(main.getWindow().getDecorView(), com.ui.user.UserPageView.class).findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof com.ui.view.user.MenuItemData && ((com.ui.view.user.MenuItemData) item).titleRes == rowId) {
                list.getAdapter().getView(i, null, list).performClick();
                return main;
            }
        }
        throw new AssertionError("no profile row " + rowId);
    }

    /** The first view of the type under the given one (itself included, depth first) that, unless text is null, shows the text. */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || visibleTexts(view).contains(text))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    /** Every view of the type under the given one, depth first. */
    public static <T extends View> List<T> findAll(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(findAll(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** The shown text view whose text is the given one. */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown text, through the nearest clickable view that holds it. */
    public static void tapText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + visibleTexts(root));
        }
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The texts of the shown text views under the given view. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
