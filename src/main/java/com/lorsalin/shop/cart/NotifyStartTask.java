/*
 * Calls onStart on a CartUpdateListener; notifyStart posts it through BadgeHelper for non-null
 * listeners.
 */
package com.lorsalin.shop.cart;

class NotifyStartTask implements Runnable {

    final CartDataManager owner;

    final CartUpdateListener listener;

    NotifyStartTask(CartDataManager owner, CartUpdateListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onStart();
    }
}
