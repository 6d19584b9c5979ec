/*
 * Base activity that sends a screen view to the application's analytics tracker on every resume.
 * onCreate must run first, because it fetches the tracker from ApplicationCore.
 */
package com.lorsalin.shop;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class TrackedActivity extends FragmentActivity {

    public Tracker mTracker;

    private String getName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ApplicationCore application = (ApplicationCore) getApplication();
        mTracker = application.getTracker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("track", "screen name: " + getName());
        // getName uses the runtime class, so each subclass reports under its own simple name.
        mTracker.setScreenName(getName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

}
