/*
 * Ends a cart clear. It resets clearing so sync and submit tasks run again, notifies observers
 * with a null argument, then schedules an immediate normal refresh.
 */
package com.lorsalin.shop.cart;

class RefreshAfterClearTask implements Runnable {

    final ClearCartTask clearTask;

    RefreshAfterClearTask(ClearCartTask clearTask) {
        this.clearTask = clearTask;
    }

    @Override
    public void run() {
        clearTask.owner.clearing = false;
        clearTask.owner.setChanged();
        clearTask.owner.notifyObservers();
        clearTask.owner.scheduleRefresh(clearTask.context, 0, false);
    }
}
