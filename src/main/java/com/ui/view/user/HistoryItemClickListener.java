/*
 * Opens the goods behind a clicked history row, taking the record from the tag set by
 * HistoryAdapter. Records whose activityInfo.pk is 0 go through CommandUtil with the command "2#"
 * followed by the activity id. Any other record starts PkGoodsDetailActivity with a LuckyGoods
 * that carries only that id.
 */
package com.ui.view.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.data.model.LuckyGoods;
import com.data.model.UserGoodsHistory;
import com.lorsalin.shop.message.CommandUtil;
import com.ui.activity.PkGoodsDetailActivity;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final UserBuyHistoryView parent;

    HistoryItemClickListener(UserBuyHistoryView parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        UserGoodsHistory obj = (UserGoodsHistory) view.getTag();
        // Rows without a tag are ignored.
        if (obj != null) {
            if (obj.activityInfo.pk == 0) {
                String command = "2" + "#" + obj.activityInfo.id;
                CommandUtil.handleCommand(this.parent.getContext(), command);
            } else {
                Intent intent = new Intent(this.parent.getContext(),
                        PkGoodsDetailActivity.class);
                LuckyGoods goods = new LuckyGoods();
                goods.id = obj.activityInfo.id;
                intent.putExtra("key_goods", goods);
                this.parent.getContext().startActivity(intent);
            }
        }
    }
}
