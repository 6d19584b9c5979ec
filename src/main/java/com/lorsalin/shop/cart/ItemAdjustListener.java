/*
 * Callback receiving a cart item together with two integer amounts.
 */
package com.lorsalin.shop.cart;

import com.data.model.CartItem;

public interface ItemAdjustListener {
    void onItemAdjusted(CartItem item, int remainder, int available);
}
