/*
 * Click handler for the charge screen's back button; it finishes ChargeActivity and returns to the
 * screen that opened it.
 */
package com.tallatix.pay;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final ChargeActivity activity;

    BackClickListener(ChargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
