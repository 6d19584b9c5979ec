/*
 * Opens the detail screen for a tapped purchase history row. It builds a LuckyGoods that carries
 * only the activity id and picks the screen by the row's pk value.
 */
package com.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.data.model.LuckyGoods;
import com.data.model.UserGoodsHistory;
import com.ui.activity.LuckyItemDetailActivity;
import com.ui.activity.PkGoodsDetailActivity;
import com.ui.view.EmptyHintView;

/**
 * item 项目监听点击动作
 *
 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final UserBuyHistoryActivity activity;

    HistoryItemClickListener(UserBuyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The empty hint can show up as a list item and carries no history tag, so taps on it are
        // ignored.
        if (view instanceof EmptyHintView) {
            return;
        }
        Intent intent = new Intent();
        UserGoodsHistory history = (UserGoodsHistory) view.getTag();
        LuckyGoods goods = new LuckyGoods();
        goods.id = history.activityInfo.id;
        // A pk of 0 opens the regular item detail and any other value opens the PK detail; each
        // screen takes its own extra key.
        if (history.activityInfo.pk == 0) {
            intent.setClass(activity, LuckyItemDetailActivity.class);
            intent.putExtra("LuckyItemDetailActivity.KEY_DATA", goods);
        } else {
            intent.setClass(activity, PkGoodsDetailActivity.class);
            intent.putExtra("key_goods", goods);
        }
        activity.startActivity(intent);
    }

}
