/*
 * Runnable that publishes a cart list, possibly null, through updateObservers; postObservers posts
 * it.
 */
package com.lorsalin.shop.cart;

import java.util.List;

class NotifyObserversTask implements Runnable {

    final CartDataManager owner;

    final List items;

    NotifyObserversTask(CartDataManager owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        owner.updateObservers(items);
    }
}
