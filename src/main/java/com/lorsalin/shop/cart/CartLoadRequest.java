/*
 * Carries the context and update listener for one cart load message.
 */
package com.lorsalin.shop.cart;

import android.content.Context;

class CartLoadRequest {
    final CartDataManager cart;
    Context context;
    CartUpdateListener listener;

    CartLoadRequest(CartDataManager cart) {
        this.cart = cart;
    }
}
