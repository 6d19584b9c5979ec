/*
 * Hides the main screen's splash image after swapping in a translucent drawable, calls recycle on
 * the StartPageManager instance, and drops the activity's splash bitmap reference.
 */
package com.lorsalin.shop;

import android.view.View;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.startpage.StartPageManager;

class ClearSplashRunnable implements Runnable {

    private final MainActivity activity;

    ClearSplashRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 设置透明图层
        activity.splashImage.setImageDrawable(activity.getResources().getDrawable(R.color.translucent_color));
        activity.splashImage.setVisibility(View.GONE);
        StartPageManager.getInstance().recycle();
        activity.splashBitmap = null;
    }
}
