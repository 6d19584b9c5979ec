/*
 * Shows phone support through SupportHelper when the call-service tip in the my-level footer is
 * clicked.
 */
package com.lorsalin.shop.level;

import android.view.View;

import com.util.SupportHelper;

class CallServiceClickListener implements View.OnClickListener {

    final MyLevelActivity activity;

    CallServiceClickListener(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SupportHelper.showPhoneSupport(activity);
    }

}
