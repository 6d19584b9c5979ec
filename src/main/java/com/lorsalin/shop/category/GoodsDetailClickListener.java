/*
 * Opens LuckyItemDetailActivity for a row's bound goods when the row itself is tapped. The goods
 * travel as an intent extra, and nothing happens before goods are bound.
 */
package com.lorsalin.shop.category;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ui.activity.LuckyItemDetailActivity;

class GoodsDetailClickListener implements View.OnClickListener {

    final GoodsItemView owner;

    GoodsDetailClickListener(GoodsItemView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.goods != null) {
            Context context = owner.getContext();
            Intent intent = new Intent(owner.getContext(), LuckyItemDetailActivity.class);
            // The detail screen must read the goods back under this same literal key.
            intent.putExtra("LuckyItemDetailActivity.KEY_DATA", owner.goods);
            context.startActivity(intent);
        }
    }
}
