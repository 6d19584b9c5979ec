/*
 * Delivers a response to onLoaded of a CartUpdateListener when BadgeHelper runs it. It is posted
 * by notifyResult, which filters out null listeners.
 */
package com.lorsalin.shop.cart;

import com.data.api.ApiResponse;

class NotifyResultTask implements Runnable {

    final CartDataManager owner;

    final CartUpdateListener listener;

    final ApiResponse result;

    NotifyResultTask(CartDataManager owner, CartUpdateListener listener, ApiResponse result) {
        this.owner = owner;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        listener.onLoaded(result);
    }
}
