/*
 * When run, reads the "status" int from the extras bundle of the task's activity.
 */
package com.ui.activity;

class StatusCheckRunnable implements Runnable {
    final GoodsDetailLoadTask task;

    StatusCheckRunnable(GoodsDetailLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.extras.getInt("status");
    }
}
