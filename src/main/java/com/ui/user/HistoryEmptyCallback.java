/*
 * Actions for the empty-history dialog. Confirm reloads the list; cancel resets the hint's
 * message, button text and image to the empty-history defaults; dismiss opens the main screen with
 * extra_index 0.
 */
package com.ui.user;

import android.content.Intent;

import com.idyyg.tokohemat.R;
import com.lorsalin.shop.MainActivity;
import com.ui.view.DialogActionListener;

/**
 *  If empty, to center home page
 *
 */
class HistoryEmptyCallback implements DialogActionListener {
    final UserBuyHistoryActivity activity;

    HistoryEmptyCallback(UserBuyHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Uses the same arguments as a pull-down refresh.
        activity.refresh(false, true);
    }

    @Override
    public void onCancel() {
        activity.emptyView.setMessageResId(R.string.buy_hisory_empty);
        activity.emptyView.setButtonText(R.string.buy_quickly);
        activity.emptyView.setImageRes(R.drawable.my_activitys_empty_icon);
    }

    @Override
    public void onDismiss() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("extra_index", 0);
        activity.startActivity(intent);
    }
}
