/*
 * Back button handler that finishes the pay history activity, returning to whatever screen opened
 * it.
 */
package com.ui.user;

import android.view.View;

class PayHistoryBackClickListener implements View.OnClickListener {
    final UserPayHistoryActivity activity;

    PayHistoryBackClickListener(UserPayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
