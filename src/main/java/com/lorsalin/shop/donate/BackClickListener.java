/*
 * Click handler that closes the donation history screen; it is used for that screen's back button.
 */
package com.lorsalin.shop.donate;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final DonateHistoryActivity activity;

    BackClickListener(DonateHistoryActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
