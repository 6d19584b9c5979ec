/*
 * Calls onCartRefresh on a CartDataListener; notifyStartCallback posts it before CartSubmitTask
 * sends its request.
 */
package com.lorsalin.shop.cart;

class NotifyStartCallbackTask implements Runnable {

    final CartDataManager owner;

    final CartDataListener callback;

    NotifyStartCallbackTask(CartDataManager owner, CartDataListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onCartRefresh();
    }

}
