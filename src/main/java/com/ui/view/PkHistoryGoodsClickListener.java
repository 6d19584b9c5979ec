/*
 * Opens PkGoodsDetailActivity for the activity id of the record the host item last bound; the
 * host's revealed field must be set by bind before a click, otherwise reading it fails.
 */
package com.ui.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.data.model.LuckyGoods;
import com.ui.activity.PkGoodsDetailActivity;

class PkHistoryGoodsClickListener implements View.OnClickListener {

    final PkHistoryItemView host;

    PkHistoryGoodsClickListener(PkHistoryItemView host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        LuckyGoods lg = new LuckyGoods();
        lg.id = host.revealed.activityId;

        Context c = host.getContext();
        Intent intent = new Intent(c, PkGoodsDetailActivity.class);
        intent.putExtra("key_goods", lg);
        c.startActivity(intent);
    }

}
