/*
 * Handles actions from the lucky history screen's empty view.
 */
package com.ui.activity;

import android.content.Intent;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.MainActivity;
import com.ui.view.DialogActionListener;

class LuckyHistoryEmptyListener implements DialogActionListener {

    final LuckyHistoryActivity activity;

    LuckyHistoryEmptyListener(LuckyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Confirm reloads the history from the first page.
        activity.loadPage(1);
    }

    @Override
    public void onCancel() {
        // Cancel sets the empty view to the no-history text, a buy-now button and the empty icon.
        activity.emptyView.setEmptyText(R.string.no_last_goods_data);
        activity.emptyView.setButtonText(R.string.buy_quickly);
        activity.emptyView.setIconRes(R.drawable.my_activitys_empty_icon);
    }

    @Override
    public void onDismiss() {
        // Dismiss opens the main screen, passing extra_index 0 as an extra.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("extra_index", 0);
        activity.startActivity(intent);
    }

}
