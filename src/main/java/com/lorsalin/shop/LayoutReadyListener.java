/*
 * Waits for the loading image to be laid out, then hands it, the skip button and the start page
 * config to StartPageManager.loadImage. A NavigationCallback reads this listener's fields when
 * loading finishes.
 */
package com.lorsalin.shop;

import android.view.ViewTreeObserver;

import com.lorsalin.shop.startpage.StartPageInfo;
import com.lorsalin.shop.startpage.StartPageManager;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final LoadingActivity activity;
    final StartPageManager launcher;
    final StartPageInfo config;

    LayoutReadyListener(LoadingActivity activity,
                        final StartPageManager launcher, final StartPageInfo config) {
        this.activity = activity;
        this.launcher = launcher;
        this.config = config;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so the load starts once, not on every later layout pass.
        activity.loadingImage.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
        launcher.loadImage(activity, activity.loadingImage,
                activity.skipButton, config, activity, new NavigationCallback(this));
    }

}
