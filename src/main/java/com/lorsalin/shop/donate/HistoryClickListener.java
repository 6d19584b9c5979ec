/*
 * Opens the donation history from the donation screen's title bar; the donation screen stays
 * underneath, so the back key returns to it.
 */
package com.lorsalin.shop.donate;

import android.content.Intent;
import android.view.View;

class HistoryClickListener implements View.OnClickListener {

    final DonateActivity activity;

    HistoryClickListener(DonateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, DonateHistoryActivity.class);
        activity.startActivity(intent);
    }

}
