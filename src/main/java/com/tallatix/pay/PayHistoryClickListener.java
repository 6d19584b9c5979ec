/*
 * Opens the user's pay history screen from the charge screen's title-bar button, using
 * IntentUtil's clear-top start with the activity's base context.
 */
package com.tallatix.pay;

import android.view.View;

import com.ui.user.UserPayHistoryActivity;
import com.util.IntentUtil;

class PayHistoryClickListener implements View.OnClickListener {
    final ChargeActivity activity;

    PayHistoryClickListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        IntentUtil.startActivityClearTop(activity.getBaseContext(), UserPayHistoryActivity.class);
    }
}
