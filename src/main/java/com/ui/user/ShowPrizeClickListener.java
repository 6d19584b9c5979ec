/*
 * Opens the prize-show screen with the goods id, term and show detail taken from the tips
 * activity. It then finishes the tips activity so that screen is not left behind.
 */
package com.ui.user;

import android.content.Intent;
import android.view.View;

import com.ui.activity.ShowPrizeActivity;

//点击返回中奖活动
class ShowPrizeClickListener implements View.OnClickListener {
    final MyShowTipsActivity activity;

    ShowPrizeClickListener(MyShowTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShowPrizeActivity.class);
        intent.putExtra("ShowPrizeActivity.KEY_GOODS_ID", activity.goodsId);
        intent.putExtra("ShowPrizeActivity.KEY_GOODS_TERM", activity.goodsTerm);
        intent.putExtra("ShowPrizeActivity.KEY_SHOW_DETAIL", activity.showDetail);
        activity.startActivity(intent);
        activity.finish();
    }
}
