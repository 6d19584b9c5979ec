/*
 * Callback receiving a key, such as a goods id, with its new count.
 */
package com.lorsalin.shop.cart;

public interface CountChangeListener {
    void onCountChanged(String key, long count);
}
