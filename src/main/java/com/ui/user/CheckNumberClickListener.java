/*
 * Click handler for the check-number screen that opens the support contact through
 * SupportHelper.showQqSupport with that activity.
 */
package com.ui.user;

import android.view.View;

import com.util.SupportHelper;

class CheckNumberClickListener implements View.OnClickListener {
    final CheckNumberActivity activity;

    CheckNumberClickListener(CheckNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SupportHelper.showQqSupport(this.activity);
    }
}
