/*
 * Opens the item detail screen for the owner view's revealed entry. It passes a new LuckyGoods
 * that carries that entry's activityId as its id.
 */
package com.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.data.model.LuckyGoods;
import com.ui.activity.LuckyItemDetailActivity;

class LuckyDetailClickListener implements View.OnClickListener {
    final AnnouncedHistoryView owner;

    LuckyDetailClickListener(AnnouncedHistoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Only id is set on this goods object before it is put in the intent.
        LuckyGoods goods = new LuckyGoods();
        goods.id = owner.revealed.activityId;
        Context context = owner.getContext();
        Intent intent = new Intent(context, LuckyItemDetailActivity.class);
        intent.putExtra("LuckyItemDetailActivity.KEY_DATA", goods);
        context.startActivity(intent);
    }
}
