/*
 * Receives the row's picture view and its goods after a cart-button tap.
 */
package com.lorsalin.shop.category;

import android.view.View;

import com.data.model.LuckyGoods;

public interface GoodsClickCallback {
    public void onItemClicked(View cart, LuckyGoods goods);
}
