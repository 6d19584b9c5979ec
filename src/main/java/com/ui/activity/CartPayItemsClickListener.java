/*
 * Expands or collapses the pay method list while keeping the current selected index. When there
 * are more items than maxCount, every item is rendered. Otherwise the count passed is 3. For
 * example, with maxCount 3 and five items renderPayMethods receives 5, and with two items it
 * receives 3.
 */
package com.ui.activity;

import android.view.View;

import java.util.List;

class CartPayItemsClickListener implements View.OnClickListener {
    final CartPayActivity payActivity;
    final List items;
    final int maxCount;

    CartPayItemsClickListener(CartPayActivity activity, List items, int maxCount) {
        this.payActivity = activity;
        this.items = items;
        this.maxCount = maxCount;
    }

    @Override
    public void onClick(View view) {
        if (items.size() > maxCount) {
            payActivity.renderPayMethods(payActivity.selectedMethodIndex, items.size(), items);
        } else {
            payActivity.renderPayMethods(payActivity.selectedMethodIndex, 3, items);
        }
    }
}
