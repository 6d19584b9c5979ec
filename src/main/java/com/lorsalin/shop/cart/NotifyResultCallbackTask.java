/*
 * Delivers a response, which may be null, to onCartLoaded of a CartDataListener.
 * notifyResultCallback posts it through BadgeHelper.
 */
package com.lorsalin.shop.cart;

import com.data.api.ApiResponse;

class NotifyResultCallbackTask implements Runnable {

    final CartDataManager owner;

    final CartDataListener callback;

    final ApiResponse result;

    NotifyResultCallbackTask(CartDataManager owner, CartDataListener callback, ApiResponse result) {
        this.owner = owner;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onCartLoaded(result);
    }
}
