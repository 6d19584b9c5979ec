/*
 * Runnable that clears the main activity's backPressed flag.
 */
package com.lorsalin.shop;

class ResetFlagRunnable implements Runnable {
    private final MainActivity activity;

    ResetFlagRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressed = false;
    }
}
