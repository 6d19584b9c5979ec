/*
 * Splash screen that forces the "id" language and makes sure a channel value is stored. It then
 * sets up analytics and shows either a splash pager or a start-page image before MainActivity
 * opens. All timed steps go through one main-looper Handler. jumpRunnable and autoJumpRunnable are
 * posted with delays and removed on click and on destroy, so neither runs after the screen closes.
 * A LoadingInitRunnable is posted two seconds after creation. The back key is swallowed on this
 * screen.
 */
package com.lorsalin.shop;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.startpage.StartPageInfo;
import com.lorsalin.shop.startpage.StartPageManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.util.AnalyticsTracker;
import com.util.AppEnvironment;
import com.util.AppPrefs;
import com.util.Logger;

import java.util.Locale;

public class LoadingActivity extends TrackedActivity implements View.OnClickListener {

    private static final String TAG = LoadingActivity.class.getSimpleName();
    private static final String logTag = TAG;
    BannerPagerAdapter splashAdapter;
    ViewPager splashPager;

    /**
     * Posted by postJump on the start-page path; removed in onClick and onDestroy.
     */
    private Runnable jumpRunnable = new LoadingPhaseOneRunnable(this);
    /**
     * Posted by postAutoJump when isNeedShowSplash is true; removed together with jumpRunnable.
     */
    private Runnable autoJumpRunnable = new LoadingPhaseTwoRunnable(this);
    /**
     * Bound to the main looper, so posted runnables and message 1 from initSplashPager run on the
     * UI thread.
     */
    private Handler handler = new ProgressHandler(this, Looper.getMainLooper());
    ImageView loadingImage;
    TextView skipButton;

    private void applyLocale() {
        Resources res = getResources();
        Configuration conf = res.getConfiguration();
        DisplayMetrics dm = res.getDisplayMetrics();
        // The language is fixed regardless of device settings. onCreate applies it before
        // setContentView so the layout inflates with this configuration.
        String language = "id";
        Logger.debug("LoadingActivity", "current language is : " + language);
        conf.locale = new Locale(language);
        res.updateConfiguration(conf, dm);

    }

    /**
     * The delay is in milliseconds. Posting twice schedules the shared jumpRunnable twice;
     * removeCallbacks clears every pending copy.
     */
    final void postJump(long delayMillis) {
        handler.postDelayed(jumpRunnable, delayMillis);
    }

    /**
     * Reads the stored channel. When it is null or empty, takes it from AppEnvironment and
     * persists it, so initAnalytics, which runs right after, reads a stored value.
     */
    private void setupChannelAndDelay() {
        String channel = AppPrefs.getChannelConfig(getBaseContext());
        if (TextUtils.isEmpty(channel)) {
            channel = AppEnvironment.getChannel(getBaseContext());
            AppPrefs.setChannelConfig(getBaseContext(), channel);
        }
        // 2 * 1000 ms, so LoadingInitRunnable runs two seconds after onCreate. It is separate from
        // the two jump runnables and is not among the callbacks removed in onClick or onDestroy.
        handler.postDelayed(new LoadingInitRunnable(this), 2 * 1000);
    }

    private void postAutoJump(long delay) {
        handler.postDelayed(autoJumpRunnable, delay);
    }

    private void initAnalytics() {
        AnalyticsConfig.setChannel(AppPrefs.getChannelConfig(getBaseContext()));
        AnalyticsConfig.enableEncrypt(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(getBaseContext());
    }

    /**
     * Opens MainActivity and finishes this screen; overridePendingTransition(0, 0) after finish
     * suppresses the transition animation.
     */
    final void navigateToMain() {
        Logger.debug(logTag, "goto Main Activity......");
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    private void initSplashContent() {
        loadingImage = (ImageView) findViewById(R.id.loading_img);
        skipButton = (TextView) findViewById(R.id.jump);

        // When isNeedShowSplash is true, autoJumpRunnable runs after 1000 ms. Otherwise the active
        // start page is shown in loadingImage, and jumpRunnable runs after that page's stay
        // duration as clamped by StartPageManager.
        if (AppPrefs.isNeedShowSplash(this)) {
            postAutoJump(1000);
        } else {
            StartPageManager manager = StartPageManager.getInstance();
            StartPageInfo page = manager.getActivePage(this.getApplicationContext());
            // LayoutReadyListener receives the manager and the page, and fires on the image's
            // global layout passes.
            loadingImage.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutReadyListener(this, manager, page));
            loadingImage.setVisibility(View.VISIBLE);
            postJump(StartPageManager.clampStayDuration(page));
        }
    }

    /**
     * Shows the three bundled splash drawables in a ViewPager, then hands message 1 to the
     * handler.
     */
    final void initSplashPager() {
        splashPager = (ViewPager) findViewById(R.id.pager);
        splashPager.setVisibility(View.VISIBLE);
        splashAdapter = new BannerPagerAdapter(this, this);
        int[] ids = new int[]{R.drawable.splash_1,
                R.drawable.splash_2, R.drawable.splash_3};
        splashAdapter.setImageIds(ids);
        splashPager.setAdapter(splashAdapter);
        // Sent only after the adapter is attached to the pager, so ProgressHandler sees a
        // populated pager.
        handler.sendMessage(handler.obtainMessage(1));
    }

    @Override
    public void onClick(View v) {
        // Both pending transitions are cancelled before finishing, so neither fires after this
        // click closes the screen.
        handler.removeCallbacks(jumpRunnable);
        handler.removeCallbacks(autoJumpRunnable);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The locale goes first so setContentView inflates with the updated configuration.
        applyLocale();
        setContentView(R.layout.activity_loading);
        Logger.debug(logTag, "start Loading Activity...");
        // The channel must be stored before initAnalytics reads it.
        setupChannelAndDelay();
        initAnalytics();
        AnalyticsTracker.initAnalytics(this, getApplication());
        initSplashContent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending jumps are removed so they cannot run against a destroyed activity.
        handler.removeCallbacks(jumpRunnable);
        handler.removeCallbacks(autoJumpRunnable);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and ignored; every other key keeps the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG); // 统计页面
        MobclickAgent.onResume(this);
        AnalyticsTracker.trackAppStart(this);
        // MainActivity.recordLaunch increments this count, so a value below 1 here means no launch
        // has been recorded yet.
        int runCount = AppPrefs.getApkRunCount(this);
        if (runCount < 1) {
            AnalyticsTracker.trackAppFirstStart(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
