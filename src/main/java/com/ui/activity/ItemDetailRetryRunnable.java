/*
 * When run, restarts the item detail records load using the screen's own records listener.
 */
package com.ui.activity;

class ItemDetailRetryRunnable implements Runnable {

    final LuckyItemDetailActivity activity;

    ItemDetailRetryRunnable(LuckyItemDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startRecordsTask(activity.recordsListener);
    }
}
