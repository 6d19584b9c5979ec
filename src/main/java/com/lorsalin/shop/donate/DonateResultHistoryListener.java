/*
 * Opens the donation history screen when the view is clicked on the donation result screen. The
 * result activity is not finished, so it stays on the back stack.
 */
package com.lorsalin.shop.donate;

import android.content.Intent;
import android.view.View;

class DonateResultHistoryListener implements View.OnClickListener {

    final DonateResultActivity activity;

    DonateResultHistoryListener(DonateResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DonateHistoryActivity.class);
        activity.startActivity(intent);
    }

}
