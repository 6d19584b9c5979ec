/*
 * Runs when the start page image load finishes. If there is no start page config and the loading
 * activity is still running, it opens MainActivity with extra_show_splash set and no animation,
 * then finishes the loading screen. Otherwise it only calls recycle on the StartPageManager
 * instance.
 */
package com.lorsalin.shop;

import android.content.Intent;

import com.lorsalin.shop.startpage.OnLoadListener;
import com.lorsalin.shop.startpage.StartPageManager;

class NavigationCallback implements OnLoadListener {

    private final LayoutReadyListener layoutListener;

    NavigationCallback(LayoutReadyListener listener) {
        this.layoutListener = listener;
    }

    @Override
    public void onLoaded() {
        if (layoutListener.config == null
                && !layoutListener.activity.isFinishing()) {
            Intent intent = new Intent(layoutListener.activity, MainActivity.class);
            intent.putExtra("extra_show_splash", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            layoutListener.activity.startActivity(intent);
            layoutListener.activity.finish();
            layoutListener.activity.overridePendingTransition(0, 0);
        } else {
            StartPageManager.getInstance().recycle();
        }
    }

}
