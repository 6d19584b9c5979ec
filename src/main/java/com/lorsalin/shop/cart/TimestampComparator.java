/*
 * Orders CartItems by ascending timesTamp for CartSyncTask's sorted list. The raw Comparator casts
 * both arguments, so it works only on lists of CartItem. Equal stamps compare as 0, and the stable
 * Collections.sort keeps their order.
 */
package com.lorsalin.shop.cart;

import com.data.model.CartItem;

import java.util.Comparator;

class TimestampComparator implements Comparator {

    final CartSyncTask syncTask;

    TimestampComparator(CartSyncTask syncTask) {
        this.syncTask = syncTask;
    }

    public int compareTimes(CartItem obj1, CartItem obj2) {
        int result = 0;
        if (obj1.timesTamp > obj2.timesTamp) {
            result = 1;
        } else if (obj1.timesTamp == obj2.timesTamp) {
            result = 0;
        } else {
            result = -1;
        }
        return result;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareTimes((CartItem)o1, (CartItem)o2);
    }
}
