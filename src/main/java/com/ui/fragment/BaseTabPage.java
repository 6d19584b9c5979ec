/*
 * Base for tab pages that an activity hosts directly instead of as Android fragments. Each page
 * builds its view through createView, caches it, and passes context, resources and activity
 * launches on to the owning TrackedActivity. The lifecycle and keyboard hooks are empty defaults
 * for subclasses to override. onResume reports a screen view named after the concrete class.
 */
package com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.lorsalin.shop.TrackedActivity;

public abstract class BaseTabPage {
    private TrackedActivity baseActivity;
    private View view;

    BaseTabPage(TrackedActivity activity) {
        this.baseActivity = activity;
    }

    public boolean isEmpty() {
        return false;
    }

    public Context getContext() {
        return this.baseActivity;
    }

    public Resources getResources() {
        return this.baseActivity.getResources();
    }

    public void startIntent(Intent intent) {
        this.baseActivity.startActivity(intent);
    }

    public void startIntentForResult(Intent intent, int request) {
        this.baseActivity.startActivityForResult(intent, request);
    }

    /**
     * Creates the view on the first call and returns the same instance afterwards, so createView
     * runs once per page unless it returns null.
     */
    public View getView() {
        if (this.view == null) {
            this.view = createView(this.baseActivity);
        }
        return this.view;
    }

    public void onResume() {
        // Uses the concrete subclass's simple name, so each page type is reported as its own
        // screen.
        this.baseActivity.mTracker.setScreenName(getClass().getSimpleName());
        this.baseActivity.mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSelected() {
    }

    public void onKeyboardHide() {
    }

    public void onStop() {
    }

    public void onKeyboardShow() {
    }

    public void onCreate(Bundle data) {
    }

    abstract View createView(Context context);
}
