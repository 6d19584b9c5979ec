/*
 * Click handler that opens the user pay tips screen through IntentUtil.startActivityClearTop,
 * using the pay activity as the context.
 */
package com.ui.activity;

import android.view.View;

import com.util.IntentUtil;

class CartPayTipsClickListener implements View.OnClickListener {
    final CartPayActivity payActivity;

    CartPayTipsClickListener(CartPayActivity activity) {
        this.payActivity = activity;
    }

    @Override
    public void onClick(View v) {
        IntentUtil.startActivityClearTop(payActivity, UserPayTipsActivity.class);
    }
}
