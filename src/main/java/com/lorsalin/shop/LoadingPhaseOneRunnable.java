/*
 * Runnable that calls navigateToMain on the loading activity.
 */
package com.lorsalin.shop;

class LoadingPhaseOneRunnable implements Runnable {

    private final LoadingActivity activity;

    LoadingPhaseOneRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.navigateToMain();
    }
}
