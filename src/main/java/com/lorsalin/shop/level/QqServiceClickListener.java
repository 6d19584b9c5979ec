/*
 * Shows the support option from SupportHelper.showQqSupport when the matching tip in the my-level
 * footer is clicked.
 */
package com.lorsalin.shop.level;

import android.view.View;

import com.util.SupportHelper;

class QqServiceClickListener implements View.OnClickListener {

    final MyLevelActivity activity;

    QqServiceClickListener(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SupportHelper.showQqSupport(activity);
    }

}
