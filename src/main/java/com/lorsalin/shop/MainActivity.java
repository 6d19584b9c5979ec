/*
 * Main screen hosting the tab pages. A LuckyViewPager backed by a FragmentPager fills the content
 * frame, and a BottomTabBar in the bottom frame selects the page. Intents, both at creation and
 * through onNewIntent, choose the tab and may briefly show a splash image, scroll a list, or
 * forward a command to CommandActivity; a launch data URI is also run as a command. The activity
 * observes the shared Message, Text and Counter observables and relays their changes to the UI
 * thread through uiHandler. FragmentPager forwards lifecycle events to every page. On destroy the
 * activity stamps the exit time, starts a sync and clears all shared observables.
 */
package com.lorsalin.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.melbevo.AliasManager;
import com.melbevo.AliasUtils;
import com.data.model.Account;
import com.data.model.LocalDataManager;
import com.data.api.PresetSyncTask;
import com.idyyg.tokohemat.R;
import com.social.login.SocialLoginManager;
import com.lorsalin.observable.CounterObservable;
import com.lorsalin.observable.MessageObservable;
import com.lorsalin.observable.ObservableRegistry;
import com.lorsalin.observable.TextObservable;
import com.lorsalin.shop.countdown.TickManager;
import com.lorsalin.shop.message.CommandUtil;
import com.lorsalin.shop.message.MessageConfig;
import com.lorsalin.shop.startpage.StartPageManager;
import com.util.AnalyticsTracker;
import com.util.AppPrefs;
import com.util.AppVersion;
import com.util.BadgeHelper;
import com.util.Logger;
import com.util.SystemBarTintHelper;
import com.lorsalin.shop.cart.TipsManager;
import com.lorsalin.shop.message.CommandActivity;
import com.lorsalin.shop.update.UpdateService;
import com.ui.activity.DialogActivity;
import com.ui.activity.UserPrizeTipsActivity;
import com.ui.fragment.BaseTabPage;
import com.ui.fragment.FragmentPager;
import com.ui.fragment.LuckyViewPager;
import com.ui.view.BottomTabBar;
import com.ui.view.MessageDialog;
import com.ui.view.TabClickListener2;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

public class MainActivity extends TrackedActivity implements Observer {

    Bitmap splashBitmap;
    ImageView splashImage;
    FragmentPager fragmentHolder;
    BottomTabBar bottomTabBar;
    private LuckyViewPager pagerView;
    private FrameLayout bottomFrame;
    /**
     * Read by showFragment to tell the newly shown page whether the keyboard is visible.
     */
    boolean keyboardShown;
    private int screenWidth;
    private int screenHeight;
    /**
     * Position of the shown page, both in the pager and in BottomTabBar.tabIds; -1 until
     * showFragment first runs.
     */
    int currentIndex = -1;
    private boolean initialized = false;
    private TabClickListener2 tabClickListener = new TabSelectListener(this);
    /**
     * Main-looper handler. update() posts observable changes here so they are handled on the UI
     * thread, whatever thread notified.
     */
    private Handler uiHandler = new MainMessageHandler(this, Looper.getMainLooper());
    /** 是否点击back键-退出应用*/
    boolean backPressed = false;
    SystemBarTintHelper statusBarHelper;


    private void startUpdateService() {
        Intent intent = new Intent(this, UpdateService.class);
        startService(intent);
    }

    /**
     * The tab index doubles as the pager position. The page learns the current keyboard state
     * before the pager scrolls to it, and the tab name is then reported to analytics.
     */
    private void showFragment(int index, int tabIndex) {
        Logger.debug("MainActivity", "[showFragment] index: " + index);
        BaseTabPage tab = fragmentHolder.getFragment(index);
        Logger.debug("MainActivity", "[showFragment] name: " + tab);
        currentIndex = index;
        if (keyboardShown) {
            tab.onKeyboardShow();
        } else {
            tab.onKeyboardHide();
        }
        pagerView.setCurrentItem(currentIndex, true);
        String tabName = BottomTabBar.tabName(index);
        AnalyticsTracker.trackFragmentShow(this, tabName);
    }

    private void handleIntent(Intent intent) {
        int index = -1;
        String action = null;
        if (intent != null) {
            // The default is the id of the current tab, so an intent without extra_index keeps the
            // current tab. Before any tab has been shown the default is -1, which indexOfTab maps
            // to position 0.
            index = intent.getIntExtra("extra_index", currentIndex < 0 ? -1 : BottomTabBar.tabIds[currentIndex]);
            action = intent.getAction();
            StartPageManager manager = StartPageManager.getInstance();
            boolean showSplash = intent.getBooleanExtra("extra_show_splash", false);
            // The cached start-page bitmap is read each time. Without a splash request, the
            // manager recycles it and this reference is dropped, so a recycled bitmap is never
            // drawn here.
            splashBitmap = manager.getBitmap();
            if (showSplash) {
                splashImage.setVisibility(View.VISIBLE);
                if (splashBitmap != null) {
                    splashImage.setImageBitmap(splashBitmap);
                } else {
                    splashImage.setImageDrawable(getResources().getDrawable(R.drawable.loading));
                }
                // The splash overlay stays up for 800 ms before ClearSplashRunnable runs.
                BadgeHelper.postDelayed(new ClearSplashRunnable(this), 800);
            } else {
                StartPageManager.getInstance().recycle();
                splashBitmap = null;
            }
        }
        // Turns a tab id into a pager position. A null intent leaves index at -1, which becomes 0.
        index = indexOfTab(index);
        int order = intent != null ? intent.getIntExtra("extra_order", 0) : 0;
        // extra_order is used only when the first tab is chosen; SelectListItemRunnable receives
        // the order value after 20 ms.
        if (order != 0 && index == 0) {
            BadgeHelper.postDelayed(new SelectListItemRunnable(this, order), 20);
        }
        // The tab bar and the pager are set together so the highlight matches the shown page.
        bottomTabBar.setSelect(index);
        selectTab(index);
        // action can only match when intent was non-null, so the extras below are read from a real
        // intent. The command, title, content and source extras are copied unchanged to
        // CommandActivity after the tab is selected.
        if ("com.dollar.lucky.crowdfunding.ACTION_EXECUTE_COMMAND".equals(action)) {
            Intent cmdIntent = new Intent(this, CommandActivity.class);
            String cmd = intent.getStringExtra("extra_command");
            String title = intent.getStringExtra("extra_title");
            String content = intent.getStringExtra("extra_content");
            int source = intent.getIntExtra("extra_source", 0);
            cmdIntent.putExtra("extra_command", cmd);
            cmdIntent.putExtra("extra_title", title);
            cmdIntent.putExtra("extra_content", content);
            cmdIntent.putExtra("extra_source", source);
            startActivity(cmdIntent);
        }
    }

    final void showDetailDialog(String detailData) {
        Intent intent = new Intent(this, DialogActivity.class);
        intent.putExtra("dialog_type", 6);
        intent.putExtra("detail_data", detailData);
        startActivity(intent);
    }

    /**
     * Linear search that returns the first matching position. For example, an id equal to
     * tabIds[2] gives 2, and an id not in the array, -1 included, gives 0.
     */
    static int indexOfTab(int value) {
        int index = 0;
        for (int i = 0; i < BottomTabBar.tabIds.length; i++) {
            if (BottomTabBar.tabIds[i] == value) {
                index = i;
                break;
            }
        }
        return index;
    }

    private void handleDeepLink() {
        Intent intent = getIntent();
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                String cmd = data.toString().replace("yyg://", "");
                CommandUtil.handleCommand(this, cmd);
            }
        }

    }

    /**
     * Copies the stored account's user id into AppPrefs. With no account the stored uid is left as
     * it was.
     */
    private void syncAccountId() {
        Account account = LocalDataManager.getAccount(this);
        if (account != null) {
            AppPrefs.setUserLoginUid(this, account.getUserId());
        }
    }

    final void selectTab(int index) {
        showFragment(index, 0);
    }

    /**
     * With no account the alias is the empty string; otherwise it is the user id passed through
     * AliasUtils.appendProdSuffix. setAlias is called in both cases.
     */
    private void setPushAlias() {
        Account account = LocalDataManager.getAccount(this);
        String alias = "";
        if (account != null) {
            alias = AliasUtils.appendProdSuffix(account.getUserId());
        }
        AliasManager.getInstance().setAlias(alias);
    }

    /**
     * Registers this activity on the shared instances from ObservableRegistry. clearAll in
     * onDestroy drops these registrations together with the instances.
     */
    private void subscribeObservables() {
        ObservableRegistry.getInstance().get(MessageObservable.class).addObserver(this);
        ObservableRegistry.getInstance().get(TextObservable.class).addObserver(this);
        ObservableRegistry.getInstance().get(CounterObservable.class).addObserver(this);

    }

    private void initBottomFrame() {
        bottomFrame = (FrameLayout) findViewById(R.id.bottom_frame);
    }

    /**
     * initBottomFrame must run first, because the tab bar is added to bottomFrame here.
     */
    private void initMainViews() {
        splashImage = (ImageView) findViewById(R.id.loading_img);
        bottomTabBar = new BottomTabBar(this);
        bottomTabBar.setOnItemClickerListener(tabClickListener);
        bottomFrame.addView(bottomTabBar);

        View contentFrame = findViewById(R.id.main_frame);
        ViewTreeObserver observer = contentFrame.getViewTreeObserver();
        // The global layout listener on main_frame receives that frame view.
        observer.addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, contentFrame));
    }

    /**
     * Reads the position from the pager itself rather than from currentIndex.
     */
    final BaseTabPage getCurrentFragment() {
        int index = pagerView.getCurrentItem();
        return fragmentHolder.getFragment(index);
    }

    /**
     * Measures the display and stores its size only while no width is stored (width 0). Otherwise
     * screenWidth and screenHeight stay 0 in this instance.
     */
    private void measureScreen() {
        int width = AppPrefs.getScreenDisplayWidth(this);
        if (width == 0) {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            screenWidth = display.getWidth();
            screenHeight = display.getHeight();
            Logger.error("MainActivity", String.format("mScreenWidth:%d--mScreenHeight:%d", screenWidth,
                    screenHeight));
            AppPrefs.setScreenDisplayHeight(this, screenHeight);
            AppPrefs.setScreenDisplayWidth(this, screenWidth);
        }
    }

    private void logCurrentIndex() {
        Log.e("MainActivity", "[dumpActivity] mCurrentIndex: " + currentIndex);
    }

    /**
     * 退出时记录退出时间并启动同步任务
     */
    private void syncOnExit() {
        MessageConfig.setLastExit(this, System.currentTimeMillis());
        new PresetSyncTask(this).execute();
    }

    final void openPrizeTips() {
        Intent intent = new Intent(this, UserPrizeTipsActivity.class);
        startActivity(intent);
    }

    /**
     * Increments the stored run count, and on the first run, when 0 becomes 1, starts
     * AuditModeTask before saving the new count. The shop version code is raised only to a larger
     * current code: stored 5 with current 7 stores 7, while stored 7 with current 5 keeps 7.
     */
    private void recordLaunch() {
        int runCount = AppPrefs.getApkRunCount(this);
        runCount += 1;
        if (runCount == 1) {
            runFirstLaunchTask();
        }
        AppPrefs.setApkRunCount(this, runCount);
        AppPrefs.setAppVersionCode(this, AppVersion.getVersionCode(this));
        AnalyticsTracker.trackAppRunCount(this, runCount);
        //check shop version
        int storedVersionCode = AppPrefs.getShopVersionCode(this);
        int matchedVersionCode = AppVersion.getVersionCode(this);
        if (matchedVersionCode > storedVersionCode) {
            AppPrefs.setShopVersionCode(this, matchedVersionCode);
        }
    }

    private void runFirstLaunchTask() {
        AuditModeTask auditModeTask = new AuditModeTask(this);
        auditModeTask.execute();
    }

    /**
     * Buttons are crossed with their texts. The OK slot shows the cancel string and is wired to
     * DismissClickListener, while the cancel slot shows the ok string and is wired to
     * DialogConfirmListener.
     */
    final void showRateDialog() {
        MessageDialog rateDialog = new MessageDialog(this);
        rateDialog.setMessageRes(R.string.rate_us_message);
        rateDialog.setOkTextRes(R.string.cancel);
        rateDialog.setOkListener(new DismissClickListener(this, rateDialog));
        rateDialog.setCancelTextRes(R.string.ok);
        rateDialog.setCancelListener(new DialogConfirmListener(this, rateDialog));
        BadgeHelper.showDialog(this, rateDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is passed to SocialLoginManager whatever the request code, so login flows
        // started from this screen receive their results.
        SocialLoginManager.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 22 only, the status and navigation bars become translucent and the status bar is
        // tinted with status_color_red.
        if (Build.VERSION.SDK_INT == 22) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            statusBarHelper = new SystemBarTintHelper(this);
            statusBarHelper.setStatusBarVisible(true);
            statusBarHelper.setStatusBarResource(R.color.status_color_red);
        }
        setContentView(R.layout.activity_main);
        // The order matters. Views and the bottom frame must exist, and fragmentHolder must be
        // created and given to the pager, before handleIntent selects a tab.
        syncAccountId();
        TickManager.getInstance().start();
        Logger.debug("MainActivity", "onCreate MainActivity......");
        measureScreen();
        initBottomFrame();
        initMainViews();
        fragmentHolder = new FragmentPager(this);
        fragmentHolder.dispatchCreate(savedInstanceState);
        pagerView = new LuckyViewPager(this);
        ViewGroup contentHolder = (ViewGroup) findViewById(R.id.main_content_frame);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        contentHolder.addView(pagerView, params);
        pagerView.setViewHolders(fragmentHolder);
        pagerView.setOnPageChangeListener(new MainTabPageListener(this));
        // Must run after the pager is attached, since it reaches showFragment, which uses
        // pagerView and fragmentHolder.
        handleIntent(getIntent());
        subscribeObservables();
        LocalDataManager.getUserInfo(this);
        MessageConfig.initFirstLaunch(this);
        TipsManager.getInstance().init(this);
        recordLaunch();
        handleDeepLink();
        setPushAlias();
        startUpdateService();
    }

    @Override
    protected void onDestroy() {
        // The exit time and the sync are recorded before super.onDestroy. Afterwards the tick
        // manager stops, the pages are destroyed and the shared observables are cleared.
        syncOnExit();
        super.onDestroy();
        TickManager.getInstance().stop();
        fragmentHolder.dispatchDestroy();
        Logger.debug("MainActivity", "onDestroy MainActivity......");
        // Removes the observers of every registered observable, not only this activity's, and
        // drops the instances, so the next get creates new ones.
        ObservableRegistry.getInstance().clearAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // The first back press sets backPressed and shows a toast; a press while the flag is still
        // set finishes the activity. Every back press posts ResetFlagRunnable for 1000 ms later,
        // and the key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backPressed) {
                finish();
            } else {
                backPressed = true;
                Toast.makeText(getApplicationContext(), R.string.main_back_quit_tips_string, Toast.LENGTH_SHORT).show();
            }
            new Handler().postDelayed(new ResetFlagRunnable(this),
                    1000);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents go through the same tab, splash and command handling as the launch intent.
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.debug("MainActivity", "onPause MainActivity......");
        MobclickAgent.onPause(this);
        fragmentHolder.dispatchPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
        logCurrentIndex();
        // Falls back to tab 0 when no tab has been shown yet. Reselecting also passes the current
        // keyboard state to the page and logs the show to analytics.
        int index = currentIndex < 0 ? 0 : currentIndex;
        selectTab(index);
        Logger.debug("MainActivity", "onResume MainActivity: " + index);
        fragmentHolder.dispatchResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.debug("MainActivity", "onStop MainActivity......");
        fragmentHolder.dispatchStop();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Message updates are received but need no handling here.
        if (observable instanceof MessageObservable) {
            // nothing to do for message updates here
        } else if (observable instanceof TextObservable) {
            String text = ((TextObservable) observable).getText();
            Message msg = Message.obtain();
            // Text updates are packed into a Message with code 0x0f01 and the text, then handed to
            // uiHandler, since the observer may be called on any thread.
            msg.what = 0x0f01;
            msg.obj = text;
            uiHandler.sendMessage(msg);
        } else if(observable instanceof CounterObservable){
            // Counter updates send only the code 0x0f02, with no data attached.
            uiHandler.sendEmptyMessage(0x0f02);
        }
    }
}
