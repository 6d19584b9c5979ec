/*
 * Tapping wind-up sets the row's count to the goods' whole remainder through syncCount.
 */
package com.lorsalin.shop.cart;

import android.view.View;

class WindUpClickListener implements View.OnClickListener {
    final CartItemView itemView;
    WindUpClickListener(CartItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        itemView.syncCount();
    }
}
