/*
 * Runnable that calls initSplashPager on the loading activity.
 */
package com.lorsalin.shop;

class LoadingPhaseTwoRunnable implements Runnable {

    private final LoadingActivity activity;

    LoadingPhaseTwoRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.initSplashPager();
    }
}
