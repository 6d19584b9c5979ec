/*
 * Application subclass that keeps a static reference to itself and installs MultiDex before
 * anything else runs. On process start it initializes logging, client info, storage, configuration
 * and push/alias SDKs in a fixed sequence. It also stamps the current time as the last exit time
 * and starts a PresetSyncTask. It builds a single Google Analytics tracker lazily, with exception
 * reporting enabled.
 */
package com.lorsalin.shop;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.melbevo.AliasManager;
import com.common.log.ConfigLoader;
import com.data.storage.DatabaseHelper;
import com.data.api.PresetSyncTask;
import com.facebook.ad;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.idyyg.tokohemat.R;
import com.lorsalin.shop.message.MessageConfig;
import com.mitalio.feedback.UnInstallHelper;
import com.util.AppEnvironment;
import com.util.ClientInfo;
import com.util.Logger;

public class ApplicationCore extends Application {

    /**
     * Set in onCreate; getInstance returns null before that.
     */
    private static ApplicationCore instance;
    private String trackedActivities = "MainActivity,LuckyItemDetailActivity,PkGoodsDetailActivity";
    private Tracker tracker;

    public static ApplicationCore getInstance() {
        return instance;
    }

    /**
     * The same two steps as MainActivity.syncOnExit: stamp the last exit time, then start a
     * PresetSyncTask.
     */
    private void scheduleStartupTasks() {
        MessageConfig.setLastExit(this, System.currentTimeMillis());
        new PresetSyncTask(this).execute();
    }

    /**
     * Synchronized so concurrent callers share one tracker, created on first use from the
     * global_tracker configuration.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(this).newTracker(R.xml.global_tracker);
            tracker.enableExceptionReporting(true);
        }
        return tracker;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load
        // during startup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code called later in onCreate can reach the application through
        // getInstance.
        instance = this;
        Logger.init(getApplicationContext());
        ClientInfo.create(this).buildInfo();
        UnInstallHelper.getInstance().startObserving(getApplicationContext());
        ad.a(getApplicationContext());
        ad.a(false);
        com.facebook.a.t.a(this);
        DatabaseHelper.init(getApplicationContext());
        // ConfigLoader receives the app label obtained through Logger, so Logger.init above must
        // already have run.
        ConfigLoader.init(Logger.getAppLabel(getApplicationContext()));
        scheduleStartupTasks();
        initSdks(this);
    }

    private void initSdks(Context context) {
        cn.jpush.android.b.f.a(AppEnvironment.isDebuggable(context));
        cn.jpush.android.b.f.a(context);
        AliasManager.getOrCreate(context);
    }
}
