/*
 * Opens LuckyItemDetailActivity for the tapped cart row, passing a LuckyGoods that carries only
 * the row's goods id.
 */
package com.lorsalin.shop.cart;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.data.model.LuckyGoods;
import com.ui.activity.LuckyItemDetailActivity;

class ItemDetailClickListener implements View.OnClickListener {
    final CartItemView itemView;
    ItemDetailClickListener(CartItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        // The item must already be bound; only its goods id is copied, under a fixed extra key.
        final LuckyGoods luckyGoods = new LuckyGoods();
        luckyGoods.id = this.itemView.item.goods.id;
        final Context context = this.itemView.getContext();
        final Intent intent = new Intent(context, LuckyItemDetailActivity.class);
        intent.putExtra("LuckyItemDetailActivity.KEY_DATA", luckyGoods);
        context.startActivity(intent);
    }
}
