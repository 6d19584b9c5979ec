/*
 * Runnable that fires the signal observable; it carries no data, so observers read the saved
 * config themselves.
 */
package com.lorsalin.shop.quickentry;

import com.lorsalin.observable.SignalObservable;

/**
 * Posted to the main thread after the quick-entry config is saved, since its observers redraw
 * views.
 */
class ConfigChangedTask implements Runnable {
    private final SignalObservable observable;

    ConfigChangedTask(SignalObservable observable) {
        this.observable = observable;
    }

    @Override
    public void run() {
        observable.notifyChanged();
    }
}
