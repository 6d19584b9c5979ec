/*
 * Click handler on the pay history screen that opens ChargeActivity with a plain intent, leaving
 * the history screen on the back stack.
 */
package com.ui.user;

import android.content.Intent;
import android.view.View;

import com.tallatix.pay.ChargeActivity;

class PayHistoryChargeClickListener implements View.OnClickListener {
    final UserPayHistoryActivity activity;

    PayHistoryChargeClickListener(UserPayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ChargeActivity.class);
        this.activity.startActivity(intent);
    }
}
