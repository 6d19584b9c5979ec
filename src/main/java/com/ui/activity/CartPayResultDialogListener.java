/*
 * Routes the three buttons of the pay result dialog. Two reopen MainActivity with a tab index
 * under extra_index, and one opens UserBuyHistoryActivity with a success token extra.
 */
package com.ui.activity;

import android.content.Intent;

import com.lorsalin.shop.MainActivity;
import com.ui.user.UserBuyHistoryActivity;
import com.ui.view.PayResultListener;

class CartPayResultDialogListener implements PayResultListener {

    final CartPayResultActivity activity;

    CartPayResultDialogListener(CartPayResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBuyOthersClick() {
        Intent intent = new Intent(activity, MainActivity.class);
        // Index 0 here and 4 in onCheckBalanceClick pick the tab; none of the three handlers
        // finishes the result activity itself.
        intent.putExtra("extra_index", 0);
        activity.startActivity(intent);
    }

    @Override
    public void onCheckRecordClick() {
        Intent intent = new Intent(activity, UserBuyHistoryActivity.class);
        intent.putExtra("UserBuyHistoryActivity.key_token", "UserBuyHistoryActivity.token_success");
        activity.startActivity(intent);
    }

    @Override
    public void onCheckBalanceClick() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("extra_index", 4);
        activity.startActivity(intent);
    }
}
