/*
 * On click, opens the show tips screen from the show list activity through the clear-top helper.
 */
package com.ui.user;

import android.view.View;

import com.util.IntentUtil;

//个人中心分享晒单
class ShowTipsClickListener implements View.OnClickListener {
    final MyShowListActivity activity;

    ShowTipsClickListener(MyShowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentUtil.startActivityClearTop(activity, MyShowTipsActivity.class);
    }
}
